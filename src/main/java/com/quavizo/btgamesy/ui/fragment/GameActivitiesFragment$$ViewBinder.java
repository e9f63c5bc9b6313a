/*
 * Attaches one debounced click listener to the apply-reward text and another to the icon, and each
 * calls target.doClick(). Both views are required, so a layout missing either id makes bind fail.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GameActivitiesFragment$$ViewBinder<T extends GameActivitiesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_apply_reward, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "method 'doClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doClick();
      }
    });
  }

  /**
   * Nothing to clear, because bind stores no views in the target's fields.
   */
  @Override public void unbind(T target) {
  }
}
