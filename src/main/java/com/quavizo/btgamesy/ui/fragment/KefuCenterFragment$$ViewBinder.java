/*
 * Wires clicks for a KefuCenterFragment: bind finds five required views by id. Each view gets a
 * debounced listener that calls the matching target method: feedback, faq, toQQ, toQQGroup or
 * phone.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class KefuCenterFragment$$ViewBinder<T extends KefuCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error that names the quoted method if an id is
    // absent, so all five ids must be in the layout.
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_faq, "method 'faq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "method 'toQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qqgroup, "method 'toQQGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQGroup();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone, "method 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
  }

  /**
   * Empty because bind stores no views on the target, and the listeners simply stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {
  }
}
