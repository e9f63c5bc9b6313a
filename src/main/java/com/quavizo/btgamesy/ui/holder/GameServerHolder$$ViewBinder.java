/*
 * Looks up the two text views of a server row, casts them to the GameServerHolder field types, and
 * nulls both on unbind so the holder stops referring to the row's views.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class GameServerHolder$$ViewBinder<T extends GameServerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
        target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvServer = null;
        target.tvTime = null;
    }
}
