/*
 * Bottom-tab host: four radio buttons and a separate my-game layout each switch the child fragment
 * shown in fragment_container. A click runs clearStatus to set the checked marks and creates that
 * tab's fragment on first use. changeTabFragment then hides the current fragment and shows or adds
 * the new one, so tab fragments stay alive between switches. The message and my-game tabs open
 * only when checkLogin returns true; otherwise the previously chosen radio button is checked
 * again.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.tab_home_page)
    public RadioButton tabHomePage;
    @Bind(R.id.tab_server_page)
    public RadioButton tabServerPage;
    @Bind(R.id.tab_message_page)
    public RadioButton tabMessagePage;
    @Bind(R.id.tab_mine_page)
    public RadioButton tabMinePage;
    @Bind(R.id.tab_apply_rebates_page)
    public RelativeLayout tabApplyRebatesPage;
    @Bind(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @Bind(R.id.ctv_my_game)
    CheckedTextView ctvMyGame;

    /**
     * Holds the four radio buttons only; the my-game tab is a RelativeLayout whose mark is
     * ctvMyGame instead.
     */
    private List<RadioButton> radioButtonList;

    private Fragment mContent;

    /**
     * tabHomePage
     * 游戏
     */
    BaseFragment homeFragment;
    /**
     * tabServerPage
     * 新游
     */
    BaseFragment newGameFragment;
    /**
     * tabApplyRebatesPage
     * 我的游戏
     */
    BaseFragment myGameFragment;

    /**
     * tabMessagePage
     * 消息
     */
    BaseFragment messageFragment;

    /**
     * tabMinePage
     * 个人中心
     */
    BaseFragment mineFragment;

    @Override
    protected String getBaseFragmentTag() {
        return "";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        //注册点击事件
        tabHomePage.setOnClickListener(this);
        tabServerPage.setOnClickListener(this);
        tabMessagePage.setOnClickListener(this);
        tabMinePage.setOnClickListener(this);
        tabApplyRebatesPage.setOnClickListener(this);

        if (null == radioButtonList) {
            radioButtonList = new ArrayList<RadioButton>();
        }
        radioButtonList.add(tabHomePage);
        radioButtonList.add(tabServerPage);
        radioButtonList.add(tabMessagePage);
        radioButtonList.add(tabMinePage);

        // Runs the home tab's click path so a fragment is visible as soon as the view is built.
        onClick(tabHomePage);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Last radio button whose click went through; it is re-checked when a login-gated tab is
     * refused.
     */
    RadioButton lastClickButton;

    @Override
    public void onClick(View view) {
        // Marks are set before the login check, so a refused tab must undo them below.
        clearStatus(view);
        switch (view.getId()) {
            case R.id.tab_home_page:
                if (homeFragment == null){
                    homeFragment = new HomeFragment();
                }
                changeTabFragment(homeFragment);
                break;
            case R.id.tab_server_page:
                if (newGameFragment == null){
                    newGameFragment = new HomeFragment();
                }
                changeTabFragment(newGameFragment);
                break;
            case R.id.tab_apply_rebates_page:
                if (checkLogin()){
                    // The my-game tab sits outside the RadioGroup, so the group's buttons are
                    // cleared by hand and the CheckedTextView marks it instead.
                    mRadioGroup.clearCheck();
                    ctvMyGame.setChecked(true);
                    if (myGameFragment == null){
                        myGameFragment = new HomeFragment();
                    }
                    changeTabFragment(myGameFragment);
                }else {
                    if (lastClickButton != null){
                        lastClickButton.setChecked(true);
                    }
                }
                break;
            case R.id.tab_message_page:
                if (checkLogin()){
                    if (messageFragment == null){
                        messageFragment = new HomeFragment();
                    }
                    changeTabFragment(messageFragment);
                }else {
                    ((RadioButton)view).setChecked(false);
                    if (lastClickButton != null){
                        lastClickButton.setChecked(true);
                    }
                    return;
                }
                break;
            case R.id.tab_mine_page:
                if (mineFragment == null){
                    mineFragment = new MineFragment();
                }
                changeTabFragment(mineFragment);
                break;
            default:
                break;
        }

        // The my-game tab is a RelativeLayout, so it never becomes lastClickButton.
        if (view instanceof RadioButton){
            lastClickButton = (RadioButton) view;
        }
    }

    /**
     * serverClick, mineClick and messageClick let other code switch tabs through the same path as
     * a user tap, including the login check.
     */
    public void serverClick(){
        onClick(tabServerPage);
    }

    public void mineClick(){
        onClick(tabMinePage);
    }

    public void messageClick(){
        onClick(tabMessagePage);
    }

    /**
     * Checks only the clicked button when it is a RadioButton and clears the others in the list;
     * the my-game mark is cleared in every case.
     */
    private void clearStatus(View v) {
        if ((null != v) && (v instanceof RadioButton)) {
            RadioButton r = (RadioButton) v;
            for (RadioButton radioButton : radioButtonList) {
                radioButton.setChecked(r == radioButton);
            }
        }
        ctvMyGame.setChecked(false);
    }

    /**
     * 切换当前添加的Fragment
     */
    private void changeTabFragment(Fragment tagFragment) {
        // Selecting the tab already shown does nothing, so no empty transaction is committed.
        if (mContent != tagFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // A fragment is added to the container on its first display and only shown after that,
            // so it is added once and keeps its state while hidden.
            if (!tagFragment.isAdded()) {
                if (mContent != null) {
                    transaction.hide(mContent);
                }
                transaction.add(R.id.fragment_container, tagFragment).commit();
            } else {
                if (mContent != null) {
                    transaction.hide(mContent);
                }
                transaction.show(tagFragment).commit();
            }
            mContent = tagFragment;
        }
    }

}
