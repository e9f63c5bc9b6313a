/*
 * Login screen: it checks the typed account and password and sends them through HttpApiHolder. On
 * success it saves the name and tokens in shared preferences, hands the user to UserInfoModel,
 * reports LoginSuccessResultCode to the caller and closes itself. Views are looked up in initViews
 * before setViewValue prefills the last saved account. A registration started from here with
 * request code 200 that answers with 2001 is passed on as the same login success.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnCheckedChanged;
import butterknife.OnClick;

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

public class LoginFragment extends BaseFragment {

    /**
     * Result code delivered to whoever started this fragment for a result, after either a direct
     * login or a successful registration.
     */
    public static final int LoginSuccessResultCode = 2000;

    @Override
    protected String getBaseFragmentTag() {
        return "登录";
    }

    @OnClick(R.id.tv_cancel)
    public void cancel(){
        pop();
    }

    @OnClick(R.id.btn_login)
    public void login(){
        // Both fields are trimmed, so input made only of spaces counts as empty and shows a toast
        // without any network call.
        String strUsername = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(strUsername)){
            UIHelper.showToast("请输入账号");
            return;
        }
        String strPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(strPassword)){
            UIHelper.showToast("请输入密码");
            return;
        }
        doLogin(strUsername,strPassword);
    }

    @OnClick(R.id.tv_register)
    public void register(){
        // Request code 200 is matched in onFragmentResult to recognise the registration's answer.
        startForResult(new RegisterFragment(),200);
    }

    @OnClick(R.id.tv_forget_pswd)
    public void resetPswd(){
        start(new ResetPasswordFragment());
    }

    @OnCheckedChanged(R.id.cb_password_visible)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // TYPE_CLASS_TEXT is combined with the variation because a variation alone carries no
            // class; the visible-password variation shows the characters and the password
            // variation masks them.
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can move the caret, so it is put back after the last character.
        etPassword.setSelection(etPassword.getText().length());
    }

    private TextView tvCancel;
    private EditText etAccount;
    private EditText etPassword;
    private Button btnLogin;
    private TextView tvRegister;
    private TextView tvForgetPswd;
    private CheckBox cbPasswordVisible;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initViews();
        setViewValue();
    }

    private void setViewValue(){
        // Reads key last_login_username from the BTGame_GeneralSettings file with an empty
        // default, in which case the account field is left blank.
        String lastUsername = new SPUtils(AppApplication.getContext(),"BTGame_GeneralSettings").getString("last_login_username","");
        if (!TextUtils.isEmpty(lastUsername)){
            etAccount.setText(lastUsername);
            etAccount.setSelection(etAccount.getText().length());
        }
    }

    private void initViews(){
        tvCancel = findViewById(R.id.tv_cancel);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvRegister = findViewById(R.id.tv_register);
        tvForgetPswd = findViewById(R.id.tv_forget_pswd);
        cbPasswordVisible = findViewById(R.id.cb_password_visible);

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request 200 with result 2001 counts; this screen then forwards 2000 and pops
        // itself, so the caller gets the same result as after a direct login.
        if (requestCode == 200 && resultCode == 2001){
            setFragmentResult(LoginSuccessResultCode,null);
            pop();
        }
    }

    private void doLogin(String username,String password){
        HttpApiHolder.getInstance().login(this, username, password, new DataCallBack(){
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the generic argument UserInfoBean at
                // runtime, so Gson builds a UserInfoBean for the data field instead of a map.
                Type type = new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json, type);
                // Success needs both an OK state and a non-null data object; otherwise the
                // server's message is shown and the screen stays open for another try.
                if (data.isStateOK() && data.getData() != null){
                    UserInfoBean userInfoBean = data.getData();

                    SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
                    spUtils.putString("lastUserName",username);
                    spUtils.putString("lastToken",userInfoBean.getToken());
                    spUtils.putString("lastAuth",userInfoBean.getAuth());

                    // The user info is stored before the result is set and the fragment pops, so
                    // it is already in place when the caller receives the result.
                    UserInfoModel.getInstance().setUserInfo(userInfoBean);
                    setFragmentResult(LoginSuccessResultCode,null);
                    pop();
                }else {
                    UIHelper.showToast(data.getMsg());
                }
            }
        });
    }
}
