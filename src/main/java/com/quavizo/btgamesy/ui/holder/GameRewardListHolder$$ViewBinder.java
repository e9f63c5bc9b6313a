/*
 * Binds the four text views of a GameRewardListHolder row and routes taps on the detail text to
 * the holder's detail method through a debouncing listener.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GameRewardListHolder$$ViewBinder<T extends GameRewardListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // This one view is both a field and a click target, so it is looked up once and used for
        // both.
        view = finder.findRequiredView(source, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail' and method 'detail'");
        target.tvGameRewardDetail = finder.castView(view, R.id.tv_game_reward_detail, "field 'tvGameRewardDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detail();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbind clears the fields but leaves the click listener on the detail view.
        target.tvName = null;
        target.tvTotal = null;
        target.tvTime = null;
        target.tvGameRewardDetail = null;
    }
}
