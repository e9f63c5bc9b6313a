/*
 * Fills one activity row. setDatas takes the item at the given position, loads its game icon
 * through the rounded image view, and writes getTitle and getTitle2 into the two text views. The
 * view binder must have filled those views first.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.ActivitiesInfoBean;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

import java.util.List;

/**
 * <p>describe：活动列表Holder
 */
public class ActivitiesHolder extends BaseHolder<ActivitiesInfoBean> {

    @Bind(R.id.gameIconIV)
    public RoundImageView gameIconIV;

    @Bind(R.id.tv_name)
    public TextView tvName;

    @Bind(R.id.tv_time)
    public TextView tvTime;

    /**
     * Holds the item last passed to setDatas and is replaced on every bind.
     */
    ActivitiesInfoBean activitiseInfoBean;

    public ActivitiesHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<ActivitiesInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        activitiseInfoBean = mDatas.get(position);
        gameIconIV.loadImageDefault(activitiseInfoBean.getGameicon());
        tvName.setText(activitiseInfoBean.getTitle());
        tvTime.setText(activitiseInfoBean.getTitle2());
    }
}
