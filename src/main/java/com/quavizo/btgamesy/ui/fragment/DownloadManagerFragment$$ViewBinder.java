/*
 * Binds the download-manager fragment's views from its inflated layout and sends taps on the
 * manage label to the fragment. bind() finds each required view by id, casts it into the matching
 * target field and attaches a debounced click listener; unbind() clears the same four fields. The
 * button's id is looked up once and used as both a field and a click source.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class DownloadManagerFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.DownloadManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'manager'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manager();
      }
    });
    // The message string is only used in the error ButterKnife raises when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'downloadRecyclerView'");
    target.downloadRecyclerView = finder.castView(view, R.id.recyclerView, "field 'downloadRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    // layoutNoData is declared as a plain View, so no cast is needed.
    target.layoutNoData = view;
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listener set on the view stays attached to it.
    target.tvManager = null;
    target.downloadRecyclerView = null;
    target.iv_no_data = null;
    target.layoutNoData = null;
  }
}
