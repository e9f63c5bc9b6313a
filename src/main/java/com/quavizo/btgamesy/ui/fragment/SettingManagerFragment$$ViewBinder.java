/*
 * Connects SettingManagerFragment's layout to its fields and click handlers. bind looks up each
 * view in the source by id, casts the version, cache and logout views into the target's fields,
 * and attaches debounced listeners that call logout, clearCache and checkUpdate. unbind clears the
 * three fields again.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class SettingManagerFragment$$ViewBinder<T extends SettingManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'logout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    // The listener goes on the same view that was just stored in btnLogout, so the field and the
    // click handler refer to one button. DebouncingOnClickListener ignores repeat clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_update, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.checkUpdate();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners on the clear-cache and check-update rows stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvCache = null;
    target.btnLogout = null;
  }
}
