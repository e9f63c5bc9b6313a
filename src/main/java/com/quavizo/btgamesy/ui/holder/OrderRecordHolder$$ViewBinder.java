/*
 * Binds an OrderRecordHolder to its item layout by finding the clickable cell and the four column
 * text views by required id. The cell's click goes to showDetail. bind must precede setDatas,
 * which writes to these fields.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class OrderRecordHolder$$ViewBinder<T extends OrderRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_tab, "field 'flTab' and method 'showDetail'");
    // fl_tab is stored as a plain View, so no cast is needed.
    target.flTab = view;
    // The debounced listener is attached regardless of content, but setDatas disables the cell
    // when there is nothing to show.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'mTvTab1'");
    target.mTvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'mTvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'mTvTab2'");
    target.mTvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'mTvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'mTvTab3'");
    target.mTvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'mTvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'mTvTab4'");
    target.mTvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'mTvTab4'");
  }

  /**
   * Only the fields are nulled; the cell keeps its listener.
   */
  @Override public void unbind(T target) {
    target.flTab = null;
    target.mTvTab1 = null;
    target.mTvTab2 = null;
    target.mTvTab3 = null;
    target.mTvTab4 = null;
  }
}
