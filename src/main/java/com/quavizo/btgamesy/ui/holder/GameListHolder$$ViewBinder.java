/*
 * Binds the six views of a game list row into a GameListHolder and sends taps on the row's root
 * layout to the holder's itemClick. A missing id or a mismatched view type makes binding fail with
 * a message quoting the field or method.
 */
package com.quavizo.btgamesy.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class GameListHolder$$ViewBinder<T extends GameListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tag_cloud_layout, "field 'tagCloudLayout'");
        target.tagCloudLayout = finder.castView(view, R.id.tag_cloud_layout, "field 'tagCloudLayout'");
        view = finder.findRequiredView(source, R.id.gameIconIV, "field 'gameIconIV'");
        target.gameIconIV = finder.castView(view, R.id.gameIconIV, "field 'gameIconIV'");
        view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
        target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        view = finder.findRequiredView(source, R.id.tv_apply_reward, "field 'tvApplyReward'");
        target.tvApplyReward = finder.castView(view, R.id.tv_apply_reward, "field 'tvApplyReward'");
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
        // The root layout only gets a listener and is kept in no field, so unbind has nothing to
        // clear for it and the listener stays on the view.
        view = finder.findRequiredView(source, R.id.ll_rootview, "method 'itemClick'");
        // The debouncing listener drops a tap that arrives before the previous tap's re-enable has
        // run on the main thread, so a quick double tap calls itemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tagCloudLayout = null;
        target.gameIconIV = null;
        target.tvGameName = null;
        target.tvTag = null;
        target.tvApplyReward = null;
        target.llTag = null;
    }
}
