/*
 * Wires the back and contact buttons of GameRewardDetailFragment to its back and toKefu methods
 * through debounced click listeners, failing if either view is absent from the source.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GameRewardDetailFragment$$ViewBinder<T extends GameRewardDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contact_kefu, "method 'toKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKefu();
      }
    });
  }

  /**
   * Nothing to clear, because this binder stores no views in fields on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
