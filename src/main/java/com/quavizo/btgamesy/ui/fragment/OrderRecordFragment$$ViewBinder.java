/*
 * Wires the order record fragment's views through ButterKnife's Finder. It binds four header text
 * views, the empty-state image and container, the radio group, three radio tabs and the paging
 * list into the target's fields. Each of the three tabs also gets a click listener that forwards
 * to the target's switchTab. unbind nulls all eleven fields but leaves the click listeners on the
 * views.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class OrderRecordFragment$$ViewBinder<T extends OrderRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here, and the
    // description string names the field in the error.
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, R.id.tv_tab_4, "field 'tvTab4'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = view;
    view = finder.findRequiredView(source, R.id.rg_order_record, "field 'rgOrderRecord'");
    target.rgOrderRecord = finder.castView(view, R.id.rg_order_record, "field 'rgOrderRecord'");
    // The description names both the field and the method, because a missing view breaks both the
    // binding and the click handler.
    view = finder.findRequiredView(source, R.id.tab_recharge_record, "field 'tabRechargeRecord' and method 'switchTab'");
    target.tabRechargeRecord = finder.castView(view, R.id.tab_recharge_record, "field 'tabRechargeRecord'");
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, so a
    // fast double tap on a tab does not trigger two refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so switchTab can choose the record type from its id; all
        // three tabs share this one handler.
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_gold_record, "field 'tabGoldRecord' and method 'switchTab'");
    target.tabGoldRecord = finder.castView(view, R.id.tab_gold_record, "field 'tabGoldRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_expense_record, "field 'tabExpenseRecord' and method 'switchTab'");
    target.tabExpenseRecord = finder.castView(view, R.id.tab_expense_record, "field 'tabExpenseRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lRecyclerView, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.lRecyclerView, "field 'mLRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.iv_no_data = null;
    target.layoutNoData = null;
    target.rgOrderRecord = null;
    target.tabRechargeRecord = null;
    target.tabGoldRecord = null;
    target.tabExpenseRecord = null;
    target.mLRecyclerView = null;
  }
}
