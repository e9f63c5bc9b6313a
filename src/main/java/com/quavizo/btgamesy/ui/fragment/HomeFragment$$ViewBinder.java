/*
 * Wires HomeFragment to its layout views. bind looks up each required view by id in source, casts
 * it to the type of the target field and stores it there, and attaches debounced click listeners
 * that call the fragment's handler methods; unbind later clears the stored fields. bind must run
 * once the layout exists and before the fragment reads any of these fields.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class HomeFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted description names the field or
    // method in that error.
    view = finder.findRequiredView(source, R.id.recycler_new_game, "field 'recyclerViewNewGame'");
    target.recyclerViewNewGame = finder.castView(view, R.id.recycler_new_game, "field 'recyclerViewNewGame'");
    view = finder.findRequiredView(source, R.id.recycler_hot_game, "field 'recyclerViewHotGame'");
    target.recyclerViewHotGame = finder.castView(view, R.id.recycler_hot_game, "field 'recyclerViewHotGame'");
    view = finder.findRequiredView(source, R.id.id_overscrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.id_overscrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // One view feeds both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'toMine'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    // Debouncing drops a second click that arrives before the listener re-enables itself, so a
    // quick double tap calls toMine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toMine();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_download_manager, "field 'ivDownloadManager' and method 'goToDownloadManager'");
    target.ivDownloadManager = finder.castView(view, R.id.iv_download_manager, "field 'ivDownloadManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.goToDownloadManager();
      }
    });
    view = finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTip'");
    // These two are bound as plain View, so no cast step is needed.
    target.viewDownloadTip = view;
    view = finder.findRequiredView(source, R.id.fl_home_bottom, "field 'flHomeBottom'");
    target.flHomeBottom = view;
    // ll_search has only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on their views.
    target.recyclerViewNewGame = null;
    target.recyclerViewHotGame = null;
    target.scrollView = null;
    target.mSwipeRefreshLayout = null;
    target.profileImage = null;
    target.ivDownloadManager = null;
    target.viewDownloadTip = null;
    target.flHomeBottom = null;
  }
}
