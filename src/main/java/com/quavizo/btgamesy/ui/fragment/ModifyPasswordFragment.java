/*
 * Built through newInstance, which stores the type in the arguments; bindView reads it back, finds
 * the views of both forms, then hides the form not in use. The send-code and confirm buttons call
 * sendCode and confirm, which read the stored user and pass its name and token to HttpApiHolder.
 * Both change requests share modifyCallBack for the answer.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Password change screen. Type 1 changes the login password with the old one; type 2 sets a new
 * pay password with a code sent for the logged-in user's name.
 */
public class ModifyPasswordFragment extends BaseFragment {

    /**
     * Any type other than this one, 1 included, selects the login password form.
     */
    private static final int TYPE_PAY_PASSWORD = 2;

    private int type;

    private EditText etOldPassword, etNewPassword, etVerificationCode, etPayPassword;
    private TextView tvAccount;

    public static ModifyPasswordFragment newInstance(int type) {
        ModifyPasswordFragment fragment = new ModifyPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "修改登录密码/支付密码";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The type is read only from the arguments that newInstance sets, so this fragment has to
        // be created through newInstance.
        type = getArguments().getInt("type");
        // Views are found before the form is chosen, so the fields of both forms are bound
        // whichever type is shown; the hidden ones simply stay unused.
        initViews();
        // Only the form of the chosen type is shown.
        if (type == TYPE_PAY_PASSWORD) {
            initActionBackBarAndTitle("修改支付密码");
            findViewById(R.id.ll_login_password).setVisibility(View.GONE);
            UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
            if (userInfoBean != null) {
                // With no stored user the account line stays as in the layout, and sendCode and
                // confirm will then do nothing.
                tvAccount.setText(userInfoBean.getUsername());
            }
        } else {
            initActionBackBarAndTitle("修改登录密码");
            findViewById(R.id.ll_pay_password).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        tvAccount = findViewById(R.id.tv_account);
        etVerificationCode = findViewById(R.id.et_verification_code);
        etPayPassword = findViewById(R.id.et_pay_password);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_modify_password;
    }

    /**
     * The code is requested for the stored user's name, not a typed one, and with no user stored
     * the click does nothing. The answer only shows a toast, through the callback shared with
     * ResetPasswordFragment.
     */
    public void sendCode() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().getVerificationCodeByName(this, userInfoBean.getUsername(),
                    ResetPasswordFragment.sendCodeCallBack);
        }
    }

    public void confirm() {
        // Nothing is sent when no user is stored.
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        if (type == TYPE_PAY_PASSWORD) {
            String strCode = etVerificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(strCode)) {
                UIHelper.showToast("请输入验证码");
                return;
            }
            String strPayPassword = etPayPassword.getText().toString().trim();
            // Fewer than six characters is refused here; a longer entry is sent as typed and left
            // to the server.
            if (strPayPassword.length() < 6) {
                UIHelper.showToast("请输入6位支付密码");
                return;
            }
            HttpApiHolder.getInstance().resetPayPassword(this, userInfoBean.getUsername(), userInfoBean.getToken(),
                    strCode, strPayPassword, modifyCallBack);
        } else {
            String strOldPassword = etOldPassword.getText().toString().trim();
            if (TextUtils.isEmpty(strOldPassword)) {
                UIHelper.showToast("请输入原密码");
                return;
            }
            String strNewPassword = etNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(strNewPassword)) {
                UIHelper.showToast("请输入新密码");
                return;
            }
            // The old password is sent for the server to check; the client compares it with
            // nothing.
            HttpApiHolder.getInstance().modifyPassword(this, userInfoBean.getUsername(), userInfoBean.getToken(),
                    strOldPassword, strNewPassword, modifyCallBack);
        }
    }

    /**
     * Both types answer the same way: a toast, then back to the previous page on success.
     */
    private DataCallBack modifyCallBack = new DataCallBack() {
        @Override
        public void onData(String json) {
            // This local type is the Gson type token and hides the form type field inside the
            // callback.
            Type type = new TypeToken<BaseBean>() {
            }.getType();
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(json, type);
            if (baseBean.isStateOK()) {
                UIHelper.showToast("修改成功");
                pop();
            } else {
                // A failed change keeps the form filled, so the user can try again without
                // retyping.
                UIHelper.showToast(baseBean.getMsg());
            }
        }
    };
}
