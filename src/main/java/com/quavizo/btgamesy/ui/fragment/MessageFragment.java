package com.quavizo.btgamesy.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.adapter.MessageAdapter;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.db.MessageBean;
import com.quavizo.btgamesy.db.MessageDb;
import com.quavizo.btgamesy.model.MessageModel;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageFragment extends BaseFragment implements Observer {
    @Bind(R.id.list_item)
    ExpandableLayoutListView mListView;
    @Bind(R.id.layout_no_data)
    View layoutNoData;
    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;

    private List<MessageBean> messageList;
    private MessageAdapter rowAdapter;

    @Override
    protected String getBaseFragmentTag() {
        return "我的消息";
    }

    @OnClick(R.id.tv_read_all)
    public void readAll() {
        if (messageList != null && messageList.size() != 0) {
            MessageDb.readAllMessage();
            for (MessageBean messageBean : messageList) {
                messageBean.setRead(1);
            }
            rowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("我的消息", false);
        initList();
        MessageModel.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageModel.getInstance().deleteObserver(this);
    }

    private void initList() {
        messageList = new ArrayList<>();
        List<MessageBean> list = MessageDb.getAllMessages();
        if (list != null) {
            messageList.addAll(list);
        }
        rowAdapter = new MessageAdapter(_mActivity, messageList);
        mListView.setAdapter(rowAdapter);
        mListView.setCanExpand(true);
        setEmptyImage();
        setListMenu();
    }

    private void setListMenu() {
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    remove(position);
                    break;
                case 1:
                    unread(position);
                    break;
            }
            return false;
        });
    }

    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getActivity());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // set item width
            deleteItem.setWidth(SizeUtils.dp2px(getActivity(), 72));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);

            SwipeMenuItem unReadItem = new SwipeMenuItem(
                    getActivity());
            // set item background
            unReadItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // set item width
            unReadItem.setWidth(SizeUtils.dp2px(getActivity(), 72));
            // set item title
            unReadItem.setTitle("标记未读");
            // set item title fontsize
            unReadItem.setTitleSize(18);
            // set item title font color
            unReadItem.setTitleColor(Color.WHITE);

            // add to menu; only the delete item is shown
            menu.addMenuItem(deleteItem);
        }
    };

    private void unread(int position) {

        if (rowAdapter != null) {
            MessageBean message = rowAdapter.getItem(position);
            message.setRead(0);
            MessageDb.unReadMessage(message.getMid());
            rowAdapter.notifyDataSetChanged();
            setEmptyImage();
        }
    }

    public void remove(int position) {

        if (rowAdapter != null) {
            MessageBean message = rowAdapter.getItem(position);
            MessageDb.deleteMsg(message.getMid());
            messageList.remove(position);
            rowAdapter.notifyDataSetChanged();
            setEmptyImage();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void update(Observable observable, Object data) {
        _mActivity.runOnUiThread(() -> {
            if (data != null && data instanceof MessageBean) {
                MessageBean message = (MessageBean) data;
                Logger.e("收到新的消息 message:" + message.toString());
                if (message.getAction() == 1) {
                    messageList.add(0, message);
                    if (rowAdapter != null) {
                        rowAdapter.notifyDataSetChanged();
                    }
                } else if (message.getAction() == 3) {
                    if (rowAdapter != null) {
                        rowAdapter.notifyDataSetChanged();
                    }
                } else if (message.getAction() == 2) {
                    if (messageList.remove(message)) {
                        if (rowAdapter != null) {
                            rowAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            setEmptyImage();
        });
    }

    private void setEmptyImage() {
        if (rowAdapter.getCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_message);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }
}
