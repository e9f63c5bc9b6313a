package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.quavizo.btgamesy.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = view;
    view = finder.findRequiredView(source, R.id.list_item, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_item, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_read_all, "method 'readAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readAll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_no_data = null;
    target.layoutNoData = null;
    target.mListView = null;
  }
}
