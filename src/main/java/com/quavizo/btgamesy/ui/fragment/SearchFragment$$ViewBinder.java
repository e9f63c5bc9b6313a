/*
 * Connects the search button in a SearchFragment layout to the fragment's tvSearch method when
 * ButterKnife binds it. No fields are bound, so unbinding has nothing to release.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "method 'tvSearch'");
    // The debouncing listener ignores a quick repeat tap, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
