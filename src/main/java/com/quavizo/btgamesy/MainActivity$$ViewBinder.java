package com.quavizo.btgamesy;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_home_page, "field 'tabHomePage'");
    target.tabHomePage = (RadioButton) finder.castView(view, R.id.tab_home_page, "field 'tabHomePage'");
    view = (View) finder.findRequiredView(source, R.id.tab_server_page, "field 'tabServerPage'");
    target.tabServerPage = (RadioButton) finder.castView(view, R.id.tab_server_page, "field 'tabServerPage'");
    view = (View) finder.findRequiredView(source, R.id.tab_message_page, "field 'tabMessagePage'");
    target.tabMessagePage = (RadioButton) finder.castView(view, R.id.tab_message_page, "field 'tabMessagePage'");
    view = (View) finder.findRequiredView(source, R.id.tab_mine_page, "field 'tabMinePage'");
    target.tabMinePage = (RadioButton) finder.castView(view, R.id.tab_mine_page, "field 'tabMinePage'");
    view = (View) finder.findRequiredView(source, R.id.tab_apply_rebates_page, "field 'tabApplyRebatesPage'");
    target.tabApplyRebatesPage = (RelativeLayout) finder.castView(view, R.id.tab_apply_rebates_page, "field 'tabApplyRebatesPage'");
    view = (View) finder.findRequiredView(source, R.id.tab_fanli_page, "field 'tabFanliPage'");
    target.tabFanliPage = (RadioButton) finder.castView(view, R.id.tab_fanli_page, "field 'tabFanliPage'");
    view = (View) finder.findRequiredView(source, R.id.ll_tab_message, "field 'llTabMessage'");
    target.llTabMessage = (RelativeLayout) finder.castView(view, R.id.ll_tab_message, "field 'llTabMessage'");
    view = (View) finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTips'");
    target.viewDownloadTips = view;
    view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'mRadioGroup'");
    view = (View) finder.findRequiredView(source, R.id.ctv_my_game, "field 'ctvMyGame'");
    target.ctvMyGame = (CheckedTextView) finder.castView(view, R.id.ctv_my_game, "field 'ctvMyGame'");
  }

  @Override
  public void unbind(T target) {
    target.tabHomePage = null;
    target.tabServerPage = null;
    target.tabMessagePage = null;
    target.tabMinePage = null;
    target.tabApplyRebatesPage = null;
    target.tabFanliPage = null;
    target.llTabMessage = null;
    target.viewDownloadTips = null;
    target.mRadioGroup = null;
    target.ctvMyGame = null;
  }
}
