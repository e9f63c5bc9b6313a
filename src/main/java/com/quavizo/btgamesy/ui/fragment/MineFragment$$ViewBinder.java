package com.quavizo.btgamesy.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_portrait, "field 'ivHeadPortrait' and method 'login'");
    target.ivHeadPortrait = finder.castView(view, R.id.iv_head_portrait, "field 'ivHeadPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_un_login, "field 'tvUnLogin' and method 'login'");
    target.tvUnLogin = finder.castView(view, R.id.tv_un_login, "field 'tvUnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num_ptb, "field 'tvNumPtb'");
    target.tvNumPtb = finder.castView(view, R.id.tv_num_ptb, "field 'tvNumPtb'");
    view = finder.findRequiredView(source, R.id.tv_num_earnings, "field 'tvNumEarnings'");
    target.tvNumEarnings = finder.castView(view, R.id.tv_num_earnings, "field 'tvNumEarnings'");
    view = finder.findRequiredView(source, R.id.ll_reward_for, "method 'applyReward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyReward();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_apply_record, "method 'applyRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kefu_center, "method 'kefuCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefuCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account_security, "method 'accountSecurity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountSecurity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_settings, "method 'settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_invite_friends, "method 'inviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift, "method 'myGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myGift();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_currency_detail, "method 'currencyDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currencyDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'toMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivHeadPortrait = null;
    target.tvPhone = null;
    target.tvUnLogin = null;
    target.tvNumPtb = null;
    target.tvNumEarnings = null;
  }
}
