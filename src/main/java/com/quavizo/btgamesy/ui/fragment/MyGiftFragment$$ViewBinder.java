/*
 * Looks up the gift fragment's recycler view, empty-state image and empty-state container in the
 * given source through ButterKnife's Finder and stores them in the target's fields. unbind nulls
 * the same three fields, so the fragment keeps no views after teardown.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quavizo.btgamesy.R;

public class MyGiftFragment$$ViewBinder<T extends MyGiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    // The empty-state container is stored as a plain View, so no cast step is needed.
    target.layoutNoData = view;
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.iv_no_data = null;
    target.layoutNoData = null;
  }
}
