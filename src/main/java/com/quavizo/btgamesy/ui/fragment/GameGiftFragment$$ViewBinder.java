/*
 * Binds GameGiftFragment's annotated fields and click handlers to views found in a source: bind
 * looks up each view as required, casts it into the matching field, and attaches debounced
 * listeners that call onClickErrorPage and tvGiftRecord, while unbind clears the four fields again
 * afterwards.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GameGiftFragment$$ViewBinder<T extends GameGiftFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the field or method that appears in the error raised when the
    // view is missing from the source.
    view = finder.findRequiredView(source, R.id.fl_correct_page, "field 'flCorrectPage'");
    target.flCorrectPage = finder.castView(view, R.id.fl_correct_page, "field 'flCorrectPage'");
    view = finder.findRequiredView(source, R.id.fl_error_page, "field 'flErrorPage' and method 'onClickErrorPage'");
    target.flErrorPage = finder.castView(view, R.id.fl_error_page, "field 'flErrorPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickErrorPage();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = view;
    view = finder.findRequiredView(source, R.id.tv_gift_record, "method 'tvGiftRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvGiftRecord();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, and
   * tv_gift_record has no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.flCorrectPage = null;
    target.flErrorPage = null;
    target.iv_no_data = null;
    target.layoutNoData = null;
  }
}
