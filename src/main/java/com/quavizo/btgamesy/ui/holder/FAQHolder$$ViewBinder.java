/*
 * Fills a FAQHolder's tvQuestion and tvAnswer from the row view on bind, and nulls both on unbind;
 * each view is found by its id, then cast to its field's type.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

/**
 * Binds FAQHolder's views. Both ids must exist in the row layout or binding fails.
 */
public class FAQHolder$$ViewBinder<T extends FAQHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name labels the error when this id is missing or its view has another
        // type.
        view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
        target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
        view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
        target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    }

    @Override
    public void unbind(T target) {
        target.tvQuestion = null;
        target.tvAnswer = null;
    }
}
