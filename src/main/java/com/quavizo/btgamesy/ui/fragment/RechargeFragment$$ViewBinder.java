/*
 * Binds a RechargeFragment to its views. The platform-coin tab is stored in tabPtbRecharge, and it
 * and the coin market tab pass clicks through debouncing listeners to tabClick with the clicked
 * view, whose id picks the tab. Only the first tab is kept in a field, so unbind clears just that
 * one.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class RechargeFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_ptb_recharge, "field 'tabPtbRecharge' and method 'tabClick'");
    target.tabPtbRecharge = finder.castView(view, R.id.tab_ptb_recharge, "field 'tabPtbRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tabClick(view);
      }
    });
    // Found only to attach the click listener; it has no field.
    view = finder.findRequiredView(source, R.id.tab_coin_market, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.tabClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabPtbRecharge = null;
  }
}
