/*
 * Fills a GameNewsHolder's tvTitle and tvDate from the row view on bind, and nulls both on unbind;
 * each view is found by its id, then cast to its field's type.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

/**
 * Binds GameNewsHolder's views. Both ids must exist in the row layout or binding fails.
 */
public class GameNewsHolder$$ViewBinder<T extends GameNewsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    }

    @Override
    public void unbind(T target) {
        // After unbind both fields are null, so any code that reads them must wait until the next
        // bind.
        target.tvTitle = null;
        target.tvDate = null;
    }
}
