/*
 * Attaches a debounced click listener to the btn_recharge view that calls the fragment's btnSave.
 * No fields are injected, so unbind has nothing to clear.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class SettingPayPasswordFragment$$ViewBinder<T extends SettingPayPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSave();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
