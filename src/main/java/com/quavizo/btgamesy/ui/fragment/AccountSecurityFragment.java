/*
 * Shows the security settings of the logged-in account and routes a tap on each row to the screen
 * that sets or changes that item. bindView sets the title, looks up the views and then fetches the
 * account info, whose reply fills the texts and the four isSet flags through setViewValue. The
 * click handlers read those flags to choose between setting, changing or doing nothing. Screens
 * opened for result with request code 200 that reply with 210 cause a fresh fetch, so the flags
 * follow the server's data.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;

public class AccountSecurityFragment extends BaseFragment {

    @Bind(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @Bind(R.id.iv_arrow_2)
    ImageView ivArrow2;
    private LinearLayout llBindPhone;
    private TextView tvBindPhone;
    private LinearLayout llRealName;
    private TextView tvRealName;
    private LinearLayout llIdCard;
    private TextView tvIdCard;
    private LinearLayout llEncrypted;
    private TextView tvEncrypted;
    private LinearLayout llPay;
    private TextView tvPay;
    private LinearLayout llModify;


    /**
     * Until the first reply arrives all four flags are false, so a tap in that window behaves as
     * if nothing were set.
     */
    boolean isSetBindPhone = false;

    boolean isSetRealName = false;

    boolean isSetCardID = false;

    boolean isSetPayPassword = false;


    @OnClick(R.id.ll_bind_phone)
    public void bindPhone() {
        // Passes the phone text as currently shown, which is either the bound number or the
        // placeholder written by setViewValue.
        startForResult(BindPhoneFragment.newInstance(this.isSetBindPhone, this.tvBindPhone.getText().toString()), 200);
    }

    @OnClick(R.id.ll_real_name)
    public void realName() {
        // Once a real name is on file the tap does nothing, which matches the arrow that
        // setViewValue hides; idCard follows the same rule with its own flag.
        if (!this.isSetRealName) {
            startForResult(SimpleFragment.newInstance(1), 200);
        }
    }

    @OnClick(R.id.ll_id_card)
    public void idCard() {
        if (!this.isSetCardID) {
            startForResult(SimpleFragment.newInstance(2), 200);
        }
    }

    @OnClick(R.id.ll_encrypted)
    public void encrypted() {
        start(new SecurityQuestionFragment());
    }

    @OnClick(R.id.ll_pay)
    public void payPassword() {
        // With no pay password the setting screen opens for result; with one, changing it opens
        // ModifyPasswordFragment with argument 2, but only when a phone is bound, and otherwise
        // just a toast is shown.
        if (!this.isSetPayPassword) {
            startForResult(new SettingPayPasswordFragment(), 200);
        } else {
            if (isSetBindPhone) {
                start(ModifyPasswordFragment.newInstance(2));
            } else {
                UIHelper.showToast("您还未绑定手机号");
            }
        }
    }

    @OnClick(R.id.ll_modify)
    public void modifyPassword() {
        if (isSetBindPhone) {
            start(ModifyPasswordFragment.newInstance(1));
        } else {
            UIHelper.showToast("您还未绑定手机号");
        }
    }

    @Override
    protected String getBaseFragmentTag() {
        return "账号安全设置";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        this.initActionBackBarAndTitle("账号安全设置");
        // Views must be looked up before getAccountInfo runs, since its reply writes into the text
        // views.
        this.initViews();
        getAccountInfo();
    }

    private void initViews() {
        llBindPhone = findViewById(R.id.ll_bind_phone);
        tvBindPhone = findViewById(R.id.tv_bind_phone);
        llRealName = findViewById(R.id.ll_real_name);
        tvRealName = findViewById(R.id.tv_real_name);
        llIdCard = findViewById(R.id.ll_id_card);
        tvIdCard = findViewById(R.id.tv_id_card);
        llEncrypted = findViewById(R.id.ll_encrypted);
        tvEncrypted = findViewById(R.id.tv_encrypted);
        llPay = findViewById(R.id.ll_pay);
        tvPay = findViewById(R.id.tv_pay);
        llModify = findViewById(R.id.ll_modify);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_account_security;
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the 200/210 pair triggers a re-fetch; any other result leaves the shown values and
        // flags as they were.
        if (requestCode == 200) {
            if (resultCode == 210) {
                getAccountInfo();
            }
        }
    }


    private void setViewValue(UserInfoBean data) {
        // A null bean leaves views and flags unchanged. Each item follows one rule: a non-empty
        // value is shown and sets its flag, while an empty or null value shows a placeholder and
        // clears the flag; the two arrows are visible only while the name or ID is unset.
        if (data != null) {
            /**
             * 绑定手机号
             */
            String mob = data.getMob();
            if (!TextUtils.isEmpty(mob)) {
                tvBindPhone.setText(mob);
                isSetBindPhone = true;
            } else {
                tvBindPhone.setText("未设置");
                isSetBindPhone = false;
            }

            /**
             * 真实姓名
             */
            String realName = data.getSfzname();
            if (!TextUtils.isEmpty(realName)) {
                tvRealName.setText(realName);
                isSetRealName = true;
                ivArrow1.setVisibility(View.GONE);
            } else {
                tvRealName.setText("未设置");
                isSetRealName = false;
                ivArrow1.setVisibility(View.VISIBLE);
            }

            /**
             * 身份证
             */
            String cardId = data.getSfzid();
            if (!TextUtils.isEmpty(cardId)) {
                tvIdCard.setText(cardId);
                isSetCardID = true;
                ivArrow2.setVisibility(View.GONE);
            } else {
                tvIdCard.setText("未设置");
                isSetCardID = false;
                ivArrow2.setVisibility(View.VISIBLE);
            }

            /**
             * 支付密码
             */
            String payPassword = data.getPaypassword();
            // The pay password value itself is never displayed, only one of two fixed labels.
            if (TextUtils.isEmpty(payPassword)) {
                tvPay.setText("未设置");
                isSetPayPassword = false;
            } else {
                tvPay.setText("修改");
                isSetPayPassword = true;
            }
        }
    }


    /**
     * Reads the cached login user; if there is none, no request is made and the views keep what
     * the layout shows. The reply is parsed as a BaseBean of UserInfoBean, and the views update
     * only when its state is OK and its data is present.
     */
    public void getAccountInfo() {
        UserInfoBean userInfo = UserInfoModel.getInstance().getUserInfo();
        if (userInfo != null) {
            HttpApiHolder.getInstance().saveSet(this, userInfo.getUsername(), userInfo.getToken(), new DataCallBack() {
                @Override
                public void onData(String data) {
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean<UserInfoBean> dataBean = gson.fromJson(data, type);
                    if (dataBean.isStateOK() && dataBean.getData() != null) {
                        setViewValue(dataBean.getData());
                    }
                }
            });
        }
    }
}
