/*
 * register checks that account and password are not empty, sends all four fields through
 * HttpApiHolder and, on an answer carrying the new user, stores the name, token and auth in the
 * general settings, sets the user in UserInfoModel, and closes. The agreement link pushes
 * AgreementFragment on top of this screen.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.AppApplication;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import java.lang.reflect.Type;

/**
 * Register screen, started by LoginFragment for a result. A successful registration logs the new
 * user in and reports result 2001, which LoginFragment reads to close as well.
 */
public class RegisterFragment extends BaseFragment {

    private EditText etAccount;
    private EditText etPassword;
    private EditText etRePassword;
    private EditText etPhone;

    @Override
    protected String getBaseFragmentTag() {
        return "注册";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("注册");
        initViews();
    }

    private void initViews() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        etRePassword = findViewById(R.id.et_re_password);
        etPhone = findViewById(R.id.et_phone);
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
        findViewById(R.id.tv_agreement).setOnClickListener(v -> start(new AgreementFragment()));
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_register;
    }

    /**
     * Checks run in order and stop at the first empty field, so only one prompt shows per click.
     */
    public void register() {
        String strUsername = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(strUsername)) {
            UIHelper.showToast("请输入账号");
            return;
        }
        String strPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)) {
            UIHelper.showToast("请输入密码");
            return;
        }
        // The repeat and the optional phone go to the server as typed; it checks them.
        String strRePassword = etRePassword.getText().toString().trim();
        String strPhone = etPhone.getText().toString().trim();
        // strUsername is captured by the callback and later saved as the last user name, so what
        // is kept is the name as typed and trimmed, not one taken from the answer.
        HttpApiHolder.getInstance().register(this, strUsername, strPassword, strRePassword, strPhone, new DataCallBack() {
            @Override
            public void onData(String json) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                // The answer carries the new user, who is logged in as LoginFragment does it.
                if (data.isStateOK() && data.getData() != null) {
                    UserInfoBean userInfoBean = data.getData();

                    // The name, token and auth are written under the last-user keys before the
                    // in-memory user is set below.
                    SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                    spUtils.putString("lastUserName", strUsername);
                    spUtils.putString("lastToken", userInfoBean.getToken());
                    spUtils.putString("lastAuth", userInfoBean.getAuth());

                    UserInfoModel.getInstance().setUserInfo(userInfoBean);
                    UIHelper.showToast("注册成功");
                    // The result has to be set before pop so that LoginFragment, which started
                    // this screen for a result, receives 2001 as this one closes.
                    setFragmentResult(2001, null);
                    pop();
                } else {
                    // Reached also when the state is OK but no user came back; the server's
                    // message is shown and the screen stays open.
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }
}
