/*
 * Binds a MyGiftHolder to its item layout: the icon, name, time and gift-code views are found by
 * required id and stored in fields. The icon and the copy button get click handlers. bind must run
 * before setDatas uses the fields.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

public class MyGiftHolder$$ViewBinder<T extends MyGiftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_game_image, "field 'ivGameImage' and method 'toGameDetail'");
    target.ivGameImage = finder.castView(view, R.id.iv_game_image, "field 'ivGameImage'");
    // An icon tap is forwarded to toGameDetail through a debounced listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toGameDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_gift_code, "field 'tvGiftCode'");
    target.tvGiftCode = finder.castView(view, R.id.tv_gift_code, "field 'tvGiftCode'");
    // The copy button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copy();
      }
    });
  }

  /**
   * Clears only the fields; listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivGameImage = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvGiftCode = null;
  }
}
