/*
 * Finds the required lRecyclerView view in the source, casts it and assigns it to the fragment's
 * mLRecyclerView field; unbind sets that field back to null so the fragment no longer holds the
 * view.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.quavizo.btgamesy.R;

public class GameTagListFragment$$ViewBinder<T extends GameTagListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
        target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mLRecyclerView = null;
    }
}
