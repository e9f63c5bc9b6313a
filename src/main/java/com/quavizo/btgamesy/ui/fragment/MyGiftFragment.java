/*
 * Shows the logged-in user's gift cards in a vertical list and switches to an empty-state image
 * when the list has no rows. bindView sets the title, builds the list with an empty adapter and
 * then requests the cards. The request's callback parses the JSON with Gson, replaces the adapter
 * rows on success or shows the server message on failure, and then updates the empty view. The
 * fragment attaches itself to the adapter under R.id.tag_first, and as an OnGameDetail it opens a
 * GameDetailFragment for a given game id.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.CardInfoBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.ui.holder.MyGiftHolder;
import com.quavizo.btgamesy.ui.inter.OnGameDetail;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyGiftFragment extends BaseFragment implements OnGameDetail {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    @Bind(R.id.layout_no_data)
    View layoutNoData;

    /**
     * Created in initList and read later by the request callback and setEmptyImage, so initList
     * has to run before getMyGiftInfo.
     */
    private BaseRecyclerAdapter mAdapter;

    @Override
    protected String getBaseFragmentTag() {
        return "我的礼包";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("我的礼包");
        initList();
        getMyGiftInfo();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no rows; rows only arrive through a successful reply in
        // getMyGiftInfo.
        List<String> list = new ArrayList<>();
        mAdapter = new BaseRecyclerAdapter<>(list, R.layout.item_my_gift, MyGiftHolder.class)
                .setTag(R.id.tag_first, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void goGameDetail(String gameid) {
        // Pushes a game detail screen for the given id onto the fragment stack.
        start(GameDetailFragment.newInstance(gameid));
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_my_gift;
    }

    /**
     * 根据list数据的有无 决定数据为空时的显示图片
     */
    private void setEmptyImage() {
        // A count of 0 shows the container with the no-gift image; any other count hides the whole
        // container.
        if (mAdapter.getItemCount() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            iv_no_data.setImageResource(R.mipmap.ic_no_my_gift);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
    }

    private void getMyGiftInfo() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no logged-in user no request is sent, and setEmptyImage is never reached, because
        // it is only called from the callback.
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getUserCard(this,
                    userInfoBean.getUsername(),
                    userInfoBean.getToken(), new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds a list of CardInfoBean objects inside the BaseBean
                            // instead of generic maps.
                            Type t = new TypeToken<BaseBean<List<CardInfoBean>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<List<CardInfoBean>> data = gson.fromJson(json, t);
                            if (data.isStateOK()) {
                                // Clearing before adding replaces the earlier rows instead of
                                // appending to them; a null data list leaves the adapter empty.
                                mAdapter.clear();
                                if (data.getData() != null) {
                                    mAdapter.addAll(data.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On a failed state the previous rows stay as they were and only
                                // the server message is shown.
                                UIHelper.showToast(data.getMsg());
                            }

                            // Runs after both branches, so the empty view always matches the
                            // adapter's row count after a reply.
                            setEmptyImage();
                        }
                    });
        }
    }
}
