/*
 * Binds the fragment's click handlers to its views. Each of the four views is looked up by id as a
 * required view, and its clicks are forwarded to the matching fragment method through a debouncing
 * listener, which drops clicks that arrive in quick succession. Bindings are made once per source;
 * unbind clears nothing, so the listeners stay on the views for their lifetime.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class CoinMarketFragment$$ViewBinder<T extends CoinMarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup because every listener captures only target, not
    // the view.
    View view;
    view = finder.findRequiredView(source, R.id.fl_gold, "method 'earnGold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.earnGold();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pswd, "method 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvForgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onClickBlank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBlank();
      }
    });
  }

  /**
   * Nothing is released here because no view references are stored on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
