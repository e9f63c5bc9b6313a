/*
 * Connects an InviteFriendsFragment to its views. bind stores the people-count and gold-sum text
 * views in the target's fields, then attaches debounced click listeners that forward taps on the
 * invite button and the reward-detail view to inviteFriends and rewardDetail. unbind clears only
 * the two text-view fields, and the listeners stay on the views.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;

public class InviteFriendsFragment$$ViewBinder<T extends InviteFriendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the id is missing
    // from the layout, so every id used here must exist.
    view = finder.findRequiredView(source, R.id.tv_count_people, "field 'tvCountPeople'");
    target.tvCountPeople = finder.castView(view, R.id.tv_count_people, "field 'tvCountPeople'");
    view = finder.findRequiredView(source, R.id.tv_sum_gold, "field 'tvSumGold'");
    target.tvSumGold = finder.castView(view, R.id.tv_sum_gold, "field 'tvSumGold'");
    view = finder.findRequiredView(source, R.id.btn_invite_friends, "method 'inviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward_detail, "method 'rewardDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardDetail();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCountPeople = null;
    target.tvSumGold = null;
  }
}
