/*
 * Shows one recommended search entry as its title. setDatas applies the entry's own text color
 * when that color string can be parsed.
 */
package com.quavizo.btgamesy.ui.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.SearchGameBean;

import java.util.List;

public class RecommendHolder extends BaseHolder<SearchGameBean> {
    @Bind(R.id.tv_text)
    TextView tvText;
    SearchGameBean searchGameBean;

    public RecommendHolder(View view) {
        super(view);

    }

    @Override
    public void setDatas(List<SearchGameBean> mDatas, final int position) {
        super.setDatas(mDatas, position);
        searchGameBean = mDatas.get(position);
        tvText.setText(searchGameBean.getTitle());
        try {
            // Color.parseColor throws on an unknown format; the catch keeps the row drawing, but
            // the text then keeps the color it had before, possibly from an earlier item in this
            // recycled row.
            tvText.setTextColor(Color.parseColor(searchGameBean.getTitlecolor()));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
