/*
 * Looks up the three views SplashActivity needs by id in source, failing through findRequiredView
 * if any is absent, then casts each and stores it in the matching field; unbind undoes exactly
 * those assignments.
 */
package com.quavizo.btgamesy.ui.activity;

import android.view.View;

import com.quavizo.btgamesy.R;

public class SplashActivity$$ViewBinder<T extends com.quavizo.btgamesy.ui.activity.SplashActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.img_welcome, "field 'img_welcome'");
    target.img_welcome = finder.castView(view, R.id.img_welcome, "field 'img_welcome'");
    view = finder.findRequiredView(source, R.id.fl_welcome, "field 'flWelcome'");
    target.flWelcome = finder.castView(view, R.id.fl_welcome, "field 'flWelcome'");
  }

  /**
   * Nulls each field that bind set, so the activity stops holding the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.img_welcome = null;
    target.flWelcome = null;
  }
}
