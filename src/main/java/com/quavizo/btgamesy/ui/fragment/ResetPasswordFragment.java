/*
 * sendCode and resetPassword each read the trimmed account field and refuse to send when it is
 * empty, so the same typed account serves both steps. Each request goes through HttpApiHolder with
 * this fragment and a DataCallBack that parses a plain BaseBean. The code callback is a static
 * shared with ModifyPasswordFragment; the reset callback is made per call because it pops this
 * screen.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;

/**
 * Forgotten password screen: a code is sent for the account, then the code and a new password
 * reset it. Started by LoginFragment.
 */
public class ResetPasswordFragment extends BaseFragment {

    private EditText etAccount;
    private EditText etVerificationCode;
    private EditText etNewPassword;

    @Override
    protected String getBaseFragmentTag() {
        return "找回密码";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("找回密码");
        initViews();
    }

    private void initViews() {
        etAccount = findViewById(R.id.et_account);
        etVerificationCode = findViewById(R.id.et_verification_code);
        etNewPassword = findViewById(R.id.et_new_password);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_reset_password).setOnClickListener(v -> resetPassword());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_reset_password;
    }

    /**
     * Only the account is needed for a code; the code and password fields are ignored here.
     */
    public void sendCode() {
        String strUsername = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(strUsername)) {
            UIHelper.showToast("请输入账号");
            return;
        }
        HttpApiHolder.getInstance().getVerificationCodeByName(this, strUsername, sendCodeCallBack);
    }

    /**
     * The answer to a sent code, here and in ModifyPasswordFragment: a toast either way.
     */
    static final DataCallBack sendCodeCallBack = new DataCallBack() {
        @Override
        public void onData(String json) {
            // It touches no fragment, which is what lets a single static instance serve both
            // screens.
            Type type = new TypeToken<BaseBean>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(json, type);
            if (baseBean.isStateOK()) {
                UIHelper.showToast("验证码已发送");
            } else {
                UIHelper.showToast(baseBean.getMsg());
            }
        }
    };

    /**
     * Fields are checked in screen order, account, code, new password, and the first empty one
     * stops the request with its own prompt; the new password has no length rule here.
     */
    public void resetPassword() {
        String strUsername = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(strUsername)) {
            UIHelper.showToast("请输入账号");
            return;
        }
        String strCode = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(strCode)) {
            UIHelper.showToast("请输入验证码");
            return;
        }
        String strPassword = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            UIHelper.showToast("请输入新密码");
            return;
        }
        // All three values go trimmed; the code is not checked on the client, the server's answer
        // decides.
        HttpApiHolder.getInstance().resetPassword(this, strUsername, strCode, strPassword, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(json, type);
                // On success the user goes back to LoginFragment to log in with the new password.
                if (baseBean.isStateOK()) {
                    UIHelper.showToast("密码重置成功");
                    pop();
                } else {
                    // A failed reset keeps the screen and its fields, so the user can correct them
                    // and tap again.
                    UIHelper.showToast(baseBean.getMsg());
                }
            }
        });
    }
}
