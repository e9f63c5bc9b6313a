/*
 * Binds a GiftHolder to its item layout by looking up four required text views by id, storing them
 * in the holder's fields and attaching click handlers to the detail and receive views. bind must
 * run before the holder's setDatas touches those fields, and unbind clears the fields again.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GiftHolder$$ViewBinder<T extends GiftHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_card_left, "field 'tvGameCardLeft'");
    target.tvGameCardLeft = finder.castView(view, R.id.tv_game_card_left, "field 'tvGameCardLeft'");
    view = finder.findRequiredView(source, R.id.tv_card_detail, "field 'tvCardDetail', method 'cardDetail', and method 'showCardDetail'");
    target.tvCardDetail = finder.castView(view, R.id.tv_card_detail, "field 'tvCardDetail'");
    // Both holder methods annotated with this id run on one tap, cardDetail first and then
    // showCardDetail, and the debouncing listener ignores a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cardDetail();
        target.showCardDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'cardReceive'");
    target.tvReceive = finder.castView(view, R.id.tv_receive, "field 'tvReceive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cardReceive();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvGameName = null;
    target.tvGameCardLeft = null;
    target.tvCardDetail = null;
    target.tvReceive = null;
  }
}
