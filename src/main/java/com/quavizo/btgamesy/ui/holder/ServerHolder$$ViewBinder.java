/*
 * Binds a ServerHolder to its item layout by finding the icon and five text views by required id
 * and storing them in the holder's fields. The icon and the download button both get a debounced
 * click handler that calls gameDetail. A missing id makes findRequiredView fail at bind time,
 * before any data is shown. unbind clears the fields so the holder no longer holds the views.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.widget.imageview.RoundImageView;

public class ServerHolder$$ViewBinder<T extends ServerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icon is both a stored field and a click target.
    view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV' and method 'gameDetail'");
    target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gameDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tv_rate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    // The download button shares gameDetail with the icon but has no field, so unbind leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.tv_download, "method 'gameDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gameDetail();
      }
    });
  }

  /**
   * Listeners remain on the views; only the references are dropped.
   */
  @Override public void unbind(T target) {
    target.gameIconIV = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvRate = null;
    target.tvTime = null;
    target.tvServer = null;
  }
}
