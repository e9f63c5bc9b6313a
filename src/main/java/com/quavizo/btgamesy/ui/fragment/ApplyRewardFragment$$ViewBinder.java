/*
 * Connects an ApplyRewardFragment to its inflated layout. bind looks up each view by id through
 * the Finder, stores the swipe-refresh layout in the fragment's field, and attaches click
 * listeners that call the fragment's handler methods. unbind clears the stored field. bind must
 * run after the layout exists, because every lookup is required and the description string names
 * the field or method in the failure report.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class ApplyRewardFragment$$ViewBinder<T extends ApplyRewardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on this or any
    // other bound view runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_game, "method 'chooseGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGame();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_time, "method 'chooseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_history, "method 'chooseServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseServer();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_record, "method 'rewardRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the one stored field is cleared; the click listeners are left on their views.
    target.mSwipeRefreshLayout = null;
  }
}
