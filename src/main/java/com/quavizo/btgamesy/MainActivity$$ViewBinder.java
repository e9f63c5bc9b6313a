/*
 * Binds ten views of MainActivity's layout to its fields and clears them again. bind looks up each
 * id in the source, checks that it exists, and casts it to the field's declared type, then stores
 * it on the target. unbind sets the same ten fields to null so the activity no longer holds its
 * views. bind must run before the activity touches these fields. After unbind, any use of them
 * finds null.
 */
package com.quavizo.btgamesy;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so every id is found and then cast before the next id is looked up.
    View view;
    // ButterKnife fails with the quoted field description if the id is missing, so a layout
    // without any of these ten ids fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tab_home_page, "field 'tabHomePage'");
    target.tabHomePage = finder.castView(view, R.id.tab_home_page, "field 'tabHomePage'");
    view = finder.findRequiredView(source, R.id.tab_server_page, "field 'tabServerPage'");
    target.tabServerPage = finder.castView(view, R.id.tab_server_page, "field 'tabServerPage'");
    view = finder.findRequiredView(source, R.id.tab_message_page, "field 'tabMessagePage'");
    target.tabMessagePage = finder.castView(view, R.id.tab_message_page, "field 'tabMessagePage'");
    view = finder.findRequiredView(source, R.id.tab_mine_page, "field 'tabMinePage'");
    target.tabMinePage = finder.castView(view, R.id.tab_mine_page, "field 'tabMinePage'");
    view = finder.findRequiredView(source, R.id.tab_apply_rebates_page, "field 'tabApplyRebatesPage'");
    target.tabApplyRebatesPage = finder.castView(view, R.id.tab_apply_rebates_page, "field 'tabApplyRebatesPage'");
    view = finder.findRequiredView(source, R.id.tab_fanli_page, "field 'tabFanliPage'");
    target.tabFanliPage = finder.castView(view, R.id.tab_fanli_page, "field 'tabFanliPage'");
    view = finder.findRequiredView(source, R.id.ll_tab_message, "field 'llTabMessage'");
    target.llTabMessage = finder.castView(view, R.id.ll_tab_message, "field 'llTabMessage'");
    view = finder.findRequiredView(source, R.id.view_download_tip, "field 'viewDownloadTips'");
    // No cast here because viewDownloadTips is declared as a plain View.
    target.viewDownloadTips = view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radiogroup, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.ctv_my_game, "field 'ctvMyGame'");
    target.ctvMyGame = finder.castView(view, R.id.ctv_my_game, "field 'ctvMyGame'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind set, in the same order.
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
