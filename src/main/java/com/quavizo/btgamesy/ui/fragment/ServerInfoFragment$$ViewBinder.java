/*
 * Binds a ServerInfoFragment's radio group, its three tab buttons and its list view into the
 * target's fields, and findRequiredView fails if any of these ids is missing from the layout. Each
 * of the three tabs also gets a debouncing click listener that calls switchTab with the tapped
 * button. A user tap therefore runs the same tab logic the fragment runs when it calls switchTab
 * itself. unbind sets the same five fields back to null.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class ServerInfoFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.ServerInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_server, "field 'rgServer'");
    // castView turns the found view into the field's type; the description string names the field
    // in any failure message.
    target.rgServer = finder.castView(view, R.id.rg_server, "field 'rgServer'");
    view = finder.findRequiredView(source, R.id.tab_server_today, "field 'tabServerToday' and method 'switchTab'");
    target.tabServerToday = finder.castView(view, R.id.tab_server_today, "field 'tabServerToday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_server_tomorrow, "field 'tabServerTomorrow' and method 'switchTab'");
    target.tabServerTomorrow = finder.castView(view, R.id.tab_server_tomorrow, "field 'tabServerTomorrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_server_history, "field 'tabServerHistory' and method 'switchTab'");
    target.tabServerHistory = finder.castView(view, R.id.tab_server_history, "field 'tabServerHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
  }

  /**
   * Clearing the fields drops the fragment's references to the views, so the fragment must not
   * touch them after this.
   */
  @Override public void unbind(T target) {
    target.rgServer = null;
    target.tabServerToday = null;
    target.tabServerTomorrow = null;
    target.tabServerHistory = null;
    target.mLRecyclerView = null;
  }
}
