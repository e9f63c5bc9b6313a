/*
 * Looks up the layout views of RewardRecordFragment by id, stores them in its fields, and sends
 * debounced clicks on iv_kefu to goToKefu. unbind clears the three view fields.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class RewardRecordFragment$$ViewBinder<T extends RewardRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so every listed
    // id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_kefu, "method 'goToKefu'");
    // The debouncing listener ignores taps that come right after a previous one, so a quick double
    // tap does not run goToKefu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToKefu();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listener set on iv_kefu stays on that view.
    target.iv_no_data = null;
    target.layoutNoData = null;
    target.mRecyclerView = null;
  }
}
