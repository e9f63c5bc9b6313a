/*
 * Binds one news or event row on a game's detail page: setDatas takes the list item at the given
 * index, shows its title, and turns its addtime string into a yyyy-MM-dd date through
 * Utils.formatTimeStamp.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.GameInfoBean;
import com.quavizo.btgamesy.utils.Utils;

import java.util.List;

/**
 * <p>describe：游戏详情页的资讯/活动Holder，一行显示标题和日期
 */
public class GameNewsHolder extends BaseHolder<GameInfoBean.NewslistBean> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_date)
    TextView tvDate;

    GameInfoBean.NewslistBean newslistBean;

    public GameNewsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<GameInfoBean.NewslistBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        // The item is kept in newslistBean after each bind; position must lie within mDatas.
        newslistBean = mDatas.get(position);
        tvTitle.setText(newslistBean.getTitle());
        // addtime is in seconds, like the other time fields of the game data.
        tvDate.setText(Utils.formatTimeStamp(Long.parseLong(newslistBean.getAddtime()) * 1000L, "yyyy-MM-dd"));
    }
}
