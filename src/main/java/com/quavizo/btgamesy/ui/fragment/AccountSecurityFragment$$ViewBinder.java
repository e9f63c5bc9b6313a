/*
 * Wires AccountSecurityFragment to its layout: bind looks up each id in the source view, stores
 * the two arrow images in the target's fields, and gives six rows click listeners that call the
 * target's matching handlers. Each lookup uses findRequiredView, so a layout missing one of these
 * ids fails during bind, and the quoted field or method name appears in the message.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class AccountSecurityFragment$$ViewBinder<T extends AccountSecurityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow_1, "field 'ivArrow1'");
    target.ivArrow1 = finder.castView(view, R.id.iv_arrow_1, "field 'ivArrow1'");
    view = finder.findRequiredView(source, R.id.iv_arrow_2, "field 'ivArrow2'");
    target.ivArrow2 = finder.castView(view, R.id.iv_arrow_2, "field 'ivArrow2'");
    view = finder.findRequiredView(source, R.id.ll_bind_phone, "method 'bindPhone'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap opens a screen only once; the other five rows follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_real_name, "method 'realName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.realName();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_id_card, "method 'idCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.idCard();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_encrypted, "method 'encrypted'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.encrypted();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pay, "method 'payPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.payPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_modify, "method 'modifyPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivArrow1 = null;
    target.ivArrow2 = null;
  }
}
