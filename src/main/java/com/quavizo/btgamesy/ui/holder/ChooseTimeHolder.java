/*
 * Fills a row for choosing a date with getTitle_day of the item at the bound position.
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
 * <p>describe：选择申请返利日期Holder
 */
public class ChooseTimeHolder extends BaseHolder<RewardGameInfoBean.DaysBean> {

    @Bind(R.id.tv)
    TextView tv;

    @Bind(R.id.add_checkbox)
    CheckBox addCheckBox;

    RewardGameInfoBean.DaysBean daysBean;

    public ChooseTimeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<RewardGameInfoBean.DaysBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        daysBean = mDatas.get(position);
        tv.setText(daysBean.getTitle_day());
        // Hiding the checkbox on each bind keeps it out of every row, whatever the layout sets.
        addCheckBox.setVisibility(View.GONE);

    }
}
