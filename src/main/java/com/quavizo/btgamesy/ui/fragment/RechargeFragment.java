/*
 * Hosts two child tabs, platform-coin recharge and coin market, in one container and switches by
 * hiding and showing rather than replacing. tabClick creates a tab's fragment on first use, and
 * changeTabFragment adds it once and afterwards only toggles visibility. mContent tracks the
 * visible child, and bindView takes back children the manager already holds before opening the
 * recharge tab.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;

public class RechargeFragment extends BaseFragment {

    @Bind(R.id.tab_ptb_recharge)
    RadioButton tabPtbRecharge;

    private PayBaseFragment ptbRechargeFragment;
    private PayBaseFragment coinMarketFragment;

    /**
     * The child now shown; null until the first switch. changeTabFragment compares against it and
     * hides it.
     */
    private Fragment mContent;

    @Override
    protected String getBaseFragmentTag() {
        return "APP充值界面";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("平台币充值");

        // Tabs restored with a re-created screen are taken back, so none is added a second time.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof PtbRechargeFragment) ptbRechargeFragment = (PayBaseFragment) child;
            if (child instanceof CoinMarketFragment) coinMarketFragment = (PayBaseFragment) child;
            // The visible restored tab becomes mContent, so the next switch hides it instead of
            // leaving two tabs shown.
            if (child instanceof PayBaseFragment && !child.isHidden()) mContent = child;
        }

        // Opening the tab in code does not check its radio button, so it is checked separately.
        tabClick(tabPtbRecharge);
        tabPtbRecharge.setChecked(true);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_recharge;
    }



    @OnClick({R.id.tab_ptb_recharge,R.id.tab_coin_market})
    public void tabClick(View view){
        switch (view.getId()){
            case R.id.tab_ptb_recharge:
                if(ptbRechargeFragment == null){
                    ptbRechargeFragment = new PtbRechargeFragment();
                }
                changeTabFragment(ptbRechargeFragment);
                break;
            case R.id.tab_coin_market:
                if(coinMarketFragment == null){
                    coinMarketFragment = new CoinMarketFragment();
                }
                changeTabFragment(coinMarketFragment);
                break;
        }
    }


    private void changeTabFragment(Fragment tagFragment) {
        // Selecting the tab already shown does nothing.
        if (mContent != tagFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!tagFragment.isAdded()) { // 先判断是否被add过
                if (mContent != null) {
                    transaction.hide(mContent); // 隐藏当前的fragment
                }
                transaction.add(R.id.fragment_container, tagFragment).commit(); // 添加tagFragment
            } else {
                if (mContent != null) {
                    transaction.hide(mContent); // 隐藏当前的fragment
                }
                transaction.show(tagFragment).commit();  // 显示tagFragment
            }
            // Updated after the commit so the next switch hides this fragment.
            mContent = tagFragment;
        }
    }
}
