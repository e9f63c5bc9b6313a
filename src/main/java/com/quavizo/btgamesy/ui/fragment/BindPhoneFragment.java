/*
 * Lets a signed-in user either bind a first phone number or switch to a new one, and the
 * isSetBindPhone argument picks which form is shown. Every request reads the username and token
 * from UserInfoModel and is skipped silently when no user info is held. Sending a code starts a
 * once-a-second countdown on a Handler, which hides the send link until the countdown runs out,
 * and onDestroy cancels it. A successful bind or change sets result code 210 and pops back, while
 * a rejected one toasts the server message and stays on the screen.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Map;
import java.util.TreeMap;

public class BindPhoneFragment extends BaseFragment {

    /**
     * True (a phone is bound) shows the change form and false the binding form. It stays false
     * when arguments are missing.
     */
    boolean isSetBindPhone;
    String mob;

    private TextView tvOldBindPhone, tvSendCode, tvSecond, tvUnablePhone;
    private EditText etBindPhone1, etBindPhone2, etVerificationCode;
    private LinearLayout flBinding, flUnbind, llReSend;
    private Button btnBindPhone, btnChangeBindPhone;

    /**
     * Seconds left before a code can be requested again; the runnable counts it down and sets it
     * back to 60 when it passes zero.
     */
    private int recLen = 60;

    @Override
    protected String getBaseFragmentTag() {
        return "绑定手机/换绑手机";
    }

    public static BindPhoneFragment newInstance(boolean isSetBindPhone,String mob) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetBindPhone", isSetBindPhone);
        bundle.putString("mob", mob);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        initActionBackBarAndTitle("绑定手机");

        if (getArguments() != null) {
            isSetBindPhone = getArguments().getBoolean("isSetBindPhone");
            mob = getArguments().getString("mob");
        }

        initViews();


        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            // The current account is shown as the old number, and sendCode later requires this
            // text to be non-empty.
            tvOldBindPhone.setText(userInfoBean.getUsername());
        }

        // Only one of the two forms is made visible, which decides which button the user can
        // reach.
        if (!isSetBindPhone) {
            flBinding.setVisibility(View.VISIBLE);
            flUnbind.setVisibility(View.GONE);
        } else {
            flUnbind.setVisibility(View.VISIBLE);
            flBinding.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        // The shown text only gates the request, and it stays empty when no user info was found at
        // bind time; the username that is sent is read again from UserInfoModel.
        String strAccount = tvOldBindPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(strAccount)) {
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (null!=userInfoBean){
               String username=userInfoBean.getUsername();
                getVerificationCodeByName(username);
            }

        }
    }

    @OnClick(R.id.btn_bind_phone)
    public void bindPhone() {
        String strPhone = etBindPhone1.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            UIHelper.showToast("请输入绑定的手机号码");
            return;
        }

        setBindPhone(strPhone);
    }


    @OnClick(R.id.btn_change_bind_phone)
    public void changeBindPhone() {
        String strVerificationCode = etVerificationCode.getText().toString().trim();
        // The code is checked before the phone, so when both are empty only the code prompt is
        // toasted.
        if (TextUtils.isEmpty(strVerificationCode)) {
            UIHelper.showToast("请输入验证码");
            return;
        }

        String strPhone = etBindPhone2.getText().toString().trim();
        if (TextUtils.isEmpty(strPhone)) {
            UIHelper.showToast("请输入绑定的手机号码");
            return;
        }
        changeBindPhone(strPhone, strVerificationCode);
    }

    @OnClick(R.id.tv_unable_phone)
    public void unablePhone() {
        start(new KefuCenterFragment());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown step so the runnable does not touch this fragment's views
        // after it is destroyed.
        handler.removeCallbacks(runnable);
    }



    private void initViews() {
        flBinding = findViewById(R.id.fl_bind);
        etBindPhone1 = findViewById(R.id.et_bind_phone_1);
        btnBindPhone = findViewById(R.id.btn_bind_phone);

        flUnbind = findViewById(R.id.fl_unbind);
        tvOldBindPhone = findViewById(R.id.tv_old_bind_phone);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        llReSend = findViewById(R.id.ll_re_send);
        tvSecond = findViewById(R.id.tv_second);
        etBindPhone2 = findViewById(R.id.et_bind_phone_2);
        btnChangeBindPhone = findViewById(R.id.btn_change_bind_phone);
        tvUnablePhone = findViewById(R.id.tv_unable_phone);
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * 重新发送验证码的倒计时，每秒更新一次剩余秒数
     */
    Handler handler = new Handler();
    /**
     * Each run decrements first, so starting from 60 the label shows 59 down to 0, one step a
     * second. The run that takes the count to -1 restores the send link, resets it to 60 and stops
     * rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            if (recLen < 0) {
                tvSendCode.setVisibility(View.VISIBLE);
                llReSend.setVisibility(View.GONE);
                recLen = 60;
                handler.removeCallbacks(this);
            } else {
                tvSendCode.setVisibility(View.GONE);
                llReSend.setVisibility(View.VISIBLE);
                tvSecond.setText(String.valueOf(recLen));
                handler.postDelayed(this, 1000);
            }

        }
    };

    private void getVerificationCodeByName(String username) {
        HttpApiHolder.getInstance().getVerificationCodeByName(this, username, new DataCallBack() {
            @Override
            public void onData(String json) {
                // BaseBean is read without a type argument, since only its state and message are
                // used here.
                Type type = new TypeToken<BaseBean>() {
                }.getType();
                Gson gson = new Gson();

                BaseBean baseBean = gson.fromJson(json, type);
                if (baseBean.isStateOK()) {
                    UIHelper.showToast("验证码已发送");
                    // post runs the first step right away on the main thread, which hides the send
                    // link at once and shows 59.
                    handler.post(runnable);
                } else {
                    UIHelper.showToast(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * 设置绑定手机（未绑定手机点击绑定手机时）
     *
     * @param mob 手机号
     */
    public void setBindPhone(String mob) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            // Only the "mob" entry is sent as the field to add, together with the username and
            // token.
            Map<String, String> map = new TreeMap<>();
            map.put("mob", mob);

            HttpApiHolder.getInstance().getUserInfoAdd(this, userInfoBean.getUsername(), userInfoBean.getToken(), map,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean>() {
                            }.getType();
                            Gson gson = new Gson();

                            BaseBean data = gson.fromJson(json, type);
                            if (data.isStateOK()) {
                                UIHelper.showToast("绑定成功");
                                // Hands result code 210 with no data to the screen that started
                                // this one, then closes.
                                setFragmentResult(210, null);
                                pop();
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Takes the new number first and the code second, while the request call below receives the
     * code before the number.
     */
    public void changeBindPhone(String newmob, String code) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {

            HttpApiHolder.getInstance().changeBindPhone(this, userInfoBean.getUsername(), userInfoBean.getToken(), code, newmob,
                    new DataCallBack() {
                        @Override
                        public void onData(String json) {
                            Type type = new TypeToken<BaseBean>() {
                            }.getType();
                            Gson gson = new Gson();

                            BaseBean data = gson.fromJson(json, type);
                            // Uses the same success path as binding, result 210 and then pop; on
                            // failure the form keeps its input so the user can retry.
                            if (data.isStateOK()) {
                                UIHelper.showToast("修改成功");
                                setFragmentResult(210, null);
                                pop();
                            } else {
                                UIHelper.showToast(data.getMsg());
                            }
                        }
                    });
        }
    }


}
