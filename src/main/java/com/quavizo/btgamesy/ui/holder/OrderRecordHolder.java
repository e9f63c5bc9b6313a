/*
 * Renders one row of an order or balance record table: setDatas fills four columns with time,
 * amount, type and remark. It stripes the row background and colors the amount by sign. It also
 * enables the remark cell, with a down-arrow, only when the record has detail content. init takes
 * the OrderRecordFragment from the item view's tag, and tapping the enabled cell asks that
 * fragment to show the record's content.
 */
package com.quavizo.btgamesy.ui.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.OrderRecordInfoBean;
import com.quavizo.btgamesy.ui.fragment.OrderRecordFragment;
import com.quavizo.btgamesy.utils.Utils;

import java.util.List;

public class OrderRecordHolder extends BaseHolder<OrderRecordInfoBean> {
    @Bind(R.id.tv_tab_1)
    TextView mTvTab1;
    @Bind(R.id.tv_tab_2)
    TextView mTvTab2;
    @Bind(R.id.tv_tab_3)
    TextView mTvTab3;
    @Bind(R.id.tv_tab_4)
    TextView mTvTab4;
    @Bind(R.id.fl_tab)
    View flTab;
    OrderRecordInfoBean orderRecordInfoBean;
    OrderRecordFragment fragment;

    public OrderRecordHolder(View view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // The tag is cast straight to OrderRecordFragment, so any other fragment type throws
        // ClassCastException here.
        fragment = (OrderRecordFragment) mView.getTag(R.id.tag_first);
    }

    @Override
    public void setDatas(final List<OrderRecordInfoBean> mDatas, final int position) {
        super.setDatas(mDatas, position);
        orderRecordInfoBean = mDatas.get(position);


        // Rows alternate backgrounds by index, e.g. position 2 gets #F9F9F9 and position 3 gets
        // #FFFFFF.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else if (position % 2 == 1) {
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // logtime is in seconds; times 1000 gives milliseconds, and the pattern puts the date and
        // the time on two lines.
        Long ms = Long.parseLong(orderRecordInfoBean.getLogtime()) * 1000L;
        mTvTab1.setText(Utils.formatTimeStamp(ms, "yyyy-MM-dd\nHH:mm:ss"));

        mTvTab2.setText(orderRecordInfoBean.getTotal());
        // The total is parsed as a float, e.g. "5.00" is shown in red, while "0" or "-5.00" is
        // shown in blue; a non-numeric total throws NumberFormatException.
        if (Float.parseFloat(orderRecordInfoBean.getTotal()) > 0) {
            mTvTab2.setTextColor(Color.parseColor("#FF5151"));
        } else {
            mTvTab2.setTextColor(Color.parseColor("#77A7FF"));
        }
        mTvTab3.setText(orderRecordInfoBean.getTypename());
        mTvTab4.setText(orderRecordInfoBean.getRemark());
        // Both branches set the enabled state and the arrow, so a recycled row never keeps the
        // previous record's arrow or clickability.
        if (!TextUtils.isEmpty(orderRecordInfoBean.getContent())) {
            flTab.setEnabled(true);
            mTvTab4.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    mContext.getResources().getDrawable(R.mipmap.ic_arrow_down), null);
        } else {
            flTab.setEnabled(false);
            mTvTab4.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }
    }

    /**
     * 弹窗显示
     */
    @OnClick(R.id.fl_tab)
    public void showDetail() {
        // Passes the record's content together with the tapped cell view.
        if (fragment != null) {
            fragment.showFloatView(orderRecordInfoBean.getContent(), flTab);
        }
    }
}
