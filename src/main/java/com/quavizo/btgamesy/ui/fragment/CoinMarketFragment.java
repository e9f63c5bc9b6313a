/*
 * Screen that exchanges the user's gold for a payment, with a pay password. A tap on the recharge
 * button validates the typed amount against the cached user's gold and a minimum of 30. It then
 * asks the server for account settings to confirm that a pay password exists. Only then does it
 * open a bottom dialog for the password, and a finished entry sends the pay order. The cached
 * UserInfoModel user supplies the username, token and gold to every step. The update callback
 * redraws the account name and gold whenever the observed data changes.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.PayBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.ScreenUtils;
import com.quavizo.btgamesy.widget.CommonDialog;
import com.quavizo.btgamesy.widget.PassView;

import java.lang.reflect.Type;
import java.util.Observable;

/**
 * 金币商城
 *
 */
public class CoinMarketFragment extends PayBaseFragment {

    /**
     * View references filled by initViews; clicks on them are wired by the generated binder, not
     * here.
     */
    private TextView tvAccount;
    private TextView tvGoldCount;
    private FrameLayout flGold;
    private EditText etGoldCount;
    private GridPasswordView pswView;
    private TextView tvForgetPswd;
    private Button btnRecharge;
    private ViewGroup llRoot;

    /**
     * Sent as its string form "5" with every pay order this screen makes.
     */
    private int paytype = 5;// 支付方式

    @Override
    protected String getBaseFragmentTag() {
        return "金币商城";
    }

    @OnClick(R.id.fl_gold)
    public void earnGold() {
        ((BaseFragment) getParentFragment()).start(new InviteFriendsFragment());
    }

    @OnClick(R.id.tv_forget_pswd)
    public void tvForgetPwd() {
        ((BaseFragment) getParentFragment()).start(ModifyPasswordFragment.newInstance(2));
    }

    @OnClick(R.id.btn_recharge)
    public void recharge() {
        //充值
        String strCount = etGoldCount.getText().toString().trim();
        if (TextUtils.isEmpty(strCount)) {
            UIHelper.showToast("请输入兑换数量");
        } else {
            // Text that is not a number, or a gold value that can't be parsed, throws here and
            // falls to the catch, which shows the same prompt as an empty field.
            try {
                UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
                // With no cached user the balance check is skipped, but the minimum below still
                // applies.
                if (null != userInfoBean) {
                    if (Float.parseFloat(strCount) > Float.parseFloat(userInfoBean.getGold())) {
                        UIHelper.showToast("金币余额不足，请先赚取金币");
                        return;
                    }
                }


                // The order of checks matters: with 100 gold, typing 150 shows the balance
                // message, while typing 25 passes the balance check and then fails here, showing
                // the field's hint as the message.
                if (Float.parseFloat(strCount) < 30) {
                    UIHelper.showToast(etGoldCount.getHint());
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("请输入兑换数量");
                return;
            }
            // Reached only for a parsed amount of at least 30 that doesn't exceed the known
            // balance; the original string, not the float, is passed on.
            getAccountInfo(strCount);
        }
    }

    @OnClick(R.id.ll_root)
    public void onClickBlank() {
        // Focus is taken from the password grid's inner input and given to the amount field;
        // making the field focusable first lets requestFocus take effect.
        EditText inputView = pswView.findViewById(R.id.inputView);
        inputView.clearFocus();
        etGoldCount.setFocusable(true);
        etGoldCount.setFocusableInTouchMode(true);
        etGoldCount.requestFocus();
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initViews();
        // Views must be looked up before values are written to them.
        setViewValue();
    }

    private void setViewValue() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (null != userInfoBean) {
            tvAccount.setText(userInfoBean.getUsername());
            tvGoldCount.setText(userInfoBean.getGold());
        }
    }


    private void initViews() {
        tvAccount = findViewById(R.id.tv_account);
        tvGoldCount = findViewById(R.id.tv_gold_count);
        flGold = findViewById(R.id.fl_gold);
        etGoldCount = findViewById(R.id.et_gold_count);
        pswView = findViewById(R.id.pswView);
        tvForgetPswd = findViewById(R.id.tv_forget_pswd);
        btnRecharge = findViewById(R.id.btn_recharge);
        llRoot = findViewById(R.id.ll_root);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_coin_market;
    }

    /**
     * The paytype parameter shadows the field of the same name. When there is no cached user, no
     * request is made and nothing is shown.
     */
    private void doRecharge(String paytype, String amount, String paypwd) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (null != userInfoBean) {
            HttpApiHolder.getInstance().payOrder(this, userInfoBean.getUsername(), userInfoBean.getToken(), paytype,
                    amount, paypwd, new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean<PayBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<PayBean> data = gson.fromJson(json, type);
                            // On success the amount is stored in strAmount before the success
                            // dialog is shown; on failure the server's message is shown as a
                            // toast.
                            if (data.isStateOK()) {
                                strAmount = amount;
                                showPaySuccessDialog(paytype);
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }
                    });
        }
    }

    private void showRechargeDialog(String amount) {

        PassView passView = new PassView(_mActivity);
        // The dialog spans the full screen width and sits at the bottom.
        CommonDialog rechargeDialog = new CommonDialog(_mActivity, passView, ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

        // Forgot-password closes this dialog before opening the password change screen, so the
        // dialog is not left open beneath it.
        passView.findViewById(R.id.tv_forget_pswd).setOnClickListener(v -> {
            if (null != rechargeDialog && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
            ((BaseFragment) (getParentFragment())).start(ModifyPasswordFragment.newInstance(2));
        });


        passView.findViewById(R.id.pay_keyboard_space).setOnClickListener(v -> {
            if (null != rechargeDialog && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
        });

        // When the password entry is complete, the order is sent and the dialog is closed. The
        // listener is then removed, so a later completion on this view can't send a second order.
        passView.setOnFinishInput(() -> {
            String psw = passView.getStrPassword();
            doRecharge(String.valueOf(paytype), amount, psw);
            if (null != rechargeDialog && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
            passView.setOnFinishInput(null);
        });
        // Input is cleared before showing, so the entry starts empty.
        passView.clearEdit();
        rechargeDialog.show();
    }

    private void getAccountInfo(String amount) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (null != userInfoBean) {
            // Fetches the account settings only to check for a pay password. If the response fails
            // or carries no data, nothing is shown.
            HttpApiHolder.getInstance().saveSet(null, userInfoBean.getUsername(), userInfoBean.getToken(), new DataCallBack() {
                @Override
                public void onData(String json) {
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                    if (data.isStateOK() && null != data.getData()) {
                        String payPassword = data.getData().getPaypassword();
                        // An empty or missing pay password stops the flow with a toast, so the
                        // password dialog opens only for accounts that have one.
                        if (TextUtils.isEmpty(payPassword)) {
                            UIHelper.showToast("您还未设置支付密码");
                        } else {
                            showRechargeDialog(amount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Called when observed data changes; it re-reads the cached user so the name and gold shown
     * stay current.
     */
    @Override
    public void update(Observable o, Object arg) {
        setViewValue();
    }
}
