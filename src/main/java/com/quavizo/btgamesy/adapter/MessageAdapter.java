/*
 * Shows stored messages in a ListView, one expandable row per MessageBean, and marks each message
 * read when the user opens it. getView picks the sender name and icon from page_type, formats the
 * time, renders the title and body (as HTML for type 0), and shows a new badge while the message
 * is unread. A row whose game id or news id is positive opens the matching detail fragment on
 * click; any other row expands in place. Both paths call readMessage, which updates the bean,
 * writes the read state through MessageDb and redraws the list so the badge disappears.
 */
package com.quavizo.btgamesy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.andexert.expandablelayout.library.OnExpandListener;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.db.MessageBean;
import com.quavizo.btgamesy.db.MessageDb;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.ui.fragment.ActivityInfoFragment;
import com.quavizo.btgamesy.ui.fragment.GameDetailFragment;
import com.quavizo.btgamesy.utils.Utils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    protected int lastPosition = -1;
    private List<MessageBean> messageBeanList;
    private Context mActivity;

    /**
     * One flag for the whole adapter, flipped each time an unread row expands; the entry animation
     * plays only while it is false.
     */
    private boolean isShowDetail = false;


    public MessageAdapter(Activity mActivity, List<MessageBean> messageBeanList) {
        this.mActivity = mActivity;
        this.messageBeanList = messageBeanList;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty.
        return messageBeanList == null ? 0 : messageBeanList.size();
    }

    @Override
    public MessageBean getItem(int i) {
        return messageBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row view is inflated only when there is none to reuse, and its looked-up children
        // are kept in the tag so later calls skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_message_row, null);
            holder.ic_portrait = view.findViewById(R.id.ic_portrait);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_title = view.findViewById(R.id.tv_title);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_content = view.findViewById(R.id.tv_content);
            holder.rl_detail = view.findViewById(R.id.rl_detail);
            holder.iv_message_new = view.findViewById(R.id.iv_message_new);
            holder.row = view.findViewById(R.id.row);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final MessageBean message = messageBeanList.get(i);
        // Only types 1, 2 and 3 set a name and icon; other types, 0 among them, keep whatever the
        // layout or the reused view already shows.
        if (message.getPage_type() == 1) {
            holder.tv_name.setText("系统消息");
            holder.ic_portrait.setImageResource(R.mipmap.ic_message_settings);
        } else if (message.getPage_type() == 2) {
            holder.tv_name.setText("客服消息");
            holder.ic_portrait.setImageResource(R.mipmap.ic_message_kefu);
        } else if (message.getPage_type() == 3) {
            holder.tv_name.setText("活动消息");
            holder.ic_portrait.setImageResource(R.mipmap.ic_message_activity);
        }

        long date = message.getAdd_time();
        // The stored time is multiplied by 1000 before formatting, e.g. 1700 becomes 1700000.
        holder.tv_time.setText(Utils.formatTimeStamp(date * 1000, "yyyy-MM-dd  HH:mm:ss"));

        holder.tv_title.setText(message.getTitle());
        // Type 0 gets a red title and an HTML body; every other type gets a grey title and plain
        // text.
        if (message.getPage_type() == 0) {
            holder.tv_title.setTextColor(mActivity.getResources().getColor(R.color.color_red));
        } else {
            holder.tv_title.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
        }

        String msg = message.getMsg();
        if (message.getPage_type() == 0) {
            holder.tv_content.setText(Html.fromHtml(msg));
        } else {
            holder.tv_content.setText(msg);
        }
        // Only 0 and 1 change the badge; any other value keeps the reused view's visibility.
        if (message.getRead() == 0) {
            holder.iv_message_new.setVisibility(View.VISIBLE);
        } else if (1 == message.getRead()) {
            holder.iv_message_new.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        // Both ids must be numeric strings; a null or non-numeric value makes parseInt throw.
        final int newsID = Integer.parseInt(message.getNewsid());
        final int gameId = Integer.parseInt(message.getGameid());
        // A positive game id wins over a news id, e.g. game 5 and news 9 opens the game detail;
        // only when both are 0 or less can the row expand.
        if (gameId > 0) {
            holder.row.setCanExpand(false);
            holder.row.setOnClickListener(v -> {
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity
                        , GameDetailFragment.newInstance(String.valueOf(gameId)));
            });

        } else if (newsID > 0) {
            holder.row.setCanExpand(false);
            holder.row.setOnClickListener(v -> {
                readMessage(message);
                FragmentHolderActivity.startFragmentInActivity(mActivity
                        , ActivityInfoFragment.newInstance(String.valueOf(newsID)));
            });
        } else {
            holder.row.setCanExpand(true);
            holder.row.setClickable(false);
        }

        // The listener is set on every row, but it acts only when an unread message expands;
        // readMessage sets read to 1, so later expansions of the same row skip it.
        holder.row.setOnExpandListener(new OnExpandListener() {
            @Override
            public void onExpand(boolean isExpand) {
                if (isExpand) {
                    if (message.getRead() == 0) {
                        if (!isShowDetail) {
                            //show anim
                            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.item_bottom_in);
                            finalHolder.rl_detail.startAnimation(animation);
                        }
                        isShowDetail = !isShowDetail;

                        readMessage(message);
                    }
                }
            }
        });

        return view;
    }

    /**
     * The bean is updated before the database write and the redraw, so the rebind already sees
     * read as 1 and hides the badge.
     */
    private void readMessage(MessageBean message) {
        message.setRead(1);

        MessageDb.readMessage(message.getMid());

        notifyDataSetChanged();
    }


    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_content;
        public ImageView ic_portrait;
        public ImageView iv_message_new;
        public ExpandableLayoutItem row;
        public View rl_detail;
    }


}
