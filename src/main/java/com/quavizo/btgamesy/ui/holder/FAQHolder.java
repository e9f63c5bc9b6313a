/*
 * Binds one FAQ row: the adapter calls setDatas with its list and a row index, and the holder puts
 * that item's question and answer into the two bound text views.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.jdsjlzx.BaseHolder;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.model.bean.FAQInfoBean;

import java.util.List;

/**
 * <p>describe：常见问题Holder，一行显示问题和解答
 */
public class FAQHolder extends BaseHolder<FAQInfoBean> {

    @Bind(R.id.tv_question)
    TextView tvQuestion;

    @Bind(R.id.tv_answer)
    TextView tvAnswer;

    FAQInfoBean faqInfoBean;

    public FAQHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setDatas(List<FAQInfoBean> mDatas, int position) {
        super.setDatas(mDatas, position);
        // The item is kept in a field after each bind; position must lie within mDatas.
        faqInfoBean = mDatas.get(position);
        tvQuestion.setText(faqInfoBean.getQuestion());
        tvAnswer.setText(faqInfoBean.getAnswer());
    }
}
