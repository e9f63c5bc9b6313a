/*
 * Looks up the two text views of a JiangliJiluBean row, casts them to the ChooseServerHolder field
 * types, and nulls both on unbind so the holder stops holding the row's views.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class ChooseServerHolder$$ViewBinder<T extends ChooseServerHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
        target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    }

    @Override
    public void unbind(T target) {
        target.tv = null;
        target.tvGameName = null;
    }
}
