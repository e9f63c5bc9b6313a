/*
 * Binds the three views of an activity row into an ActivitiesHolder and clears them again.
 * findRequiredView throws an exception naming the quoted field when the row lacks an id, and
 * castView throws when the view's type doesn't fit the field.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class ActivitiesHolder$$ViewBinder<T extends ActivitiesHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV'");
        target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.gameIconIV = null;
        target.tvName = null;
        target.tvTime = null;
    }
}
