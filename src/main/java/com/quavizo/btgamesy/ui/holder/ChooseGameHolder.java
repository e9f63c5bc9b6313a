/*
 * Fills a row for choosing a game with getGamename of the item at the bound position.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.RewardGameInfoBean;

import java.util.List;

/**
 * <p>describe：选择申请奖励游戏Holder
 */
public class ChooseGameHolder extends BaseHolder<RewardGameInfoBean> {

    @Bind(R.id.tv)
    TextView tv;

    @Bind(R.id.add_checkbox)
    CheckBox addCheckBox;

    RewardGameInfoBean rewardGameInfoBean;

    public ChooseGameHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<RewardGameInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        rewardGameInfoBean = mDatas.get(position);
        tv.setText(rewardGameInfoBean.getGamename());
        // The checkbox is hidden on every bind, so no row of this holder shows it, whatever the
        // layout's default.
        addCheckBox.setVisibility(View.GONE);
    }
}
