/*
 * Connects a PtbRechargeFragment to its inflated views. bind looks up two views by id, casts them
 * into the target's llEtAmount and tvCustom fields, and routes clicks on the recharge button
 * through a debouncing listener to recharge(). unbind nulls the two fields again.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class PtbRechargeFragment$$ViewBinder<T extends com.quavizo.btgamesy.ui.fragment.PtbRechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_et_amount, "field 'llEtAmount'");
    target.llEtAmount = finder.castView(view, R.id.ll_et_amount, "field 'llEtAmount'");
    view = finder.findRequiredView(source, R.id.tv_custom, "field 'tvCustom'");
    target.tvCustom = finder.castView(view, R.id.tv_custom, "field 'tvCustom'");
    // The button is looked up only to attach the listener and no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llEtAmount = null;
    target.tvCustom = null;
  }
}
