package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quavizo.btgamesy.MainActivity;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.ui.activity.FragmentHolderActivity;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;

import java.util.Observable;
import java.util.Observer;

public class MineFragment extends BaseFragment implements Observer {
    @Bind(R.id.iv_head_portrait)
    BaseImageView ivHeadPortrait;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_un_login)
    TextView tvUnLogin;
    @Bind(R.id.tv_num_ptb)
    TextView tvNumPtb;
    @Bind(R.id.tv_num_earnings)
    TextView tvNumEarnings;

    @Override
    protected String getBaseFragmentTag() {
        return "个人中心";
    }

    @OnClick({R.id.iv_head_portrait, R.id.tv_un_login})
    public void login() {
        checkLogin();
    }

    @OnClick(R.id.ll_reward_for)
    public void applyReward() {
        if (checkLogin()) {
            ((MainActivity) _mActivity).applyRebatesClick();
        }
    }

    @OnClick(R.id.ll_apply_record)
    public void applyRecord() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new RewardRecordFragment());
        }
    }

    @OnClick(R.id.ll_kefu_center)
    public void kefuCenter() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new KefuCenterFragment());
    }

    @OnClick(R.id.ll_account_security)
    public void accountSecurity() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new AccountSecurityFragment());
        }
    }

    @OnClick(R.id.btn_recharge)
    public void recharge() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new RechargeFragment());
        }
    }

    @OnClick(R.id.ll_settings)
    public void settings() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new SettingManagerFragment());
    }

    @OnClick(R.id.ll_invite_friends)
    public void inviteFriends() {
        FragmentHolderActivity.startFragmentInActivity(_mActivity, new InviteFriendsFragment());
    }

    @OnClick(R.id.ll_gift)
    public void myGift() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new MyGiftFragment());
        }
    }

    @OnClick(R.id.ll_currency_detail)
    public void currencyDetail() {
        if (checkLogin()) {
            FragmentHolderActivity.startFragmentInActivity(_mActivity, new OrderRecordFragment());
        }
    }

    @OnClick(R.id.ll_message)
    public void toMessage() {
        if (checkLogin()) {
            ((MainActivity) _mActivity).messageClick();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        UserInfoModel.getInstance().addObserver(this);
        setUserInfo(UserInfoModel.getInstance().getUserInfo());
    }

    public void setUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            tvPhone.setVisibility(View.GONE);
            tvUnLogin.setVisibility(View.VISIBLE);
            tvNumPtb.setText("0");
            tvNumEarnings.setText("0");
            ivHeadPortrait.setImageResource(R.mipmap.ic_head_image_unlogin);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvUnLogin.setVisibility(View.GONE);
            tvPhone.setText(userInfo.getUsername());
            tvNumPtb.setText(userInfo.getPingtaibi());
            tvNumEarnings.setText(userInfo.getGold());
            ivHeadPortrait.setImageResource(R.mipmap.ic_head_image);
        }
    }

    @Override
    public void onDestroy() {
        UserInfoModel.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void update(Observable o, Object arg) {
        setUserInfo((UserInfoBean) arg);
    }
}
