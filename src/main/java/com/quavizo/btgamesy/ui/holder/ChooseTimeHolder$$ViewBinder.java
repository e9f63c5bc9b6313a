/*
 * Looks up the text view and checkbox of a DaysBean row, casts them to the ChooseTimeHolder field
 * types, and nulls both on unbind so the holder releases the row's views.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class ChooseTimeHolder$$ViewBinder<T extends ChooseTimeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.add_checkbox, "field 'addCheckBox'");
        target.addCheckBox = finder.castView(view, R.id.add_checkbox, "field 'addCheckBox'");
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
        target.addCheckBox = null;
    }
}
