/*
 * Screen for setting a payment password for the first time. bindView looks up the grid password
 * view. A click on the recharge button reaches btnSave, which checks the entered length and passes
 * the password to setBindPayPassword. That method sends the password to the server for the stored
 * user and, on a successful response, sets result code 210 and pops back.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.widget.Button;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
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

public class SettingPayPasswordFragment extends BaseFragment {

    /**
     * pswView is assigned in initViews, so btnSave depends on bindView having run first.
     */
    private GridPasswordView pswView;
    private Button btnRecharge;

    @Override
    protected String getBaseFragmentTag(){
        return "首次_设置支付密码";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.btn_recharge)
    public void btnSave(){
        String password = pswView.getPassWord();
        // Only entries shorter than six characters are rejected, so a six-character entry such as
        // 123456 goes on to the request.
        if (password.length() < 6) {
            UIHelper.showToast("请输入6位支付密码");
        }else{
            setBindPayPassword(password);
        }
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("设置支付密码");
        initViews();
    }

    private void initViews() {
        pswView = findViewById(R.id.pswView);
        btnRecharge = findViewById(R.id.btn_recharge);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_setting_pay_password;
    }

    /**
     * 首次设置支付密码
     * @param payPassword 支付密码
     */
    public void setBindPayPassword(String payPassword) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // When no user is stored, nothing is sent and no message is shown.
        if (userInfoBean != null) {
            Map<String, String> map = new TreeMap<>();
            // The password goes to the server as the single entry of the extra-field map, under
            // the key paypassword, together with the user's name and token.
            map.put("paypassword", payPassword);
            HttpApiHolder.getInstance().getUserInfoAdd(this, userInfoBean.getUsername(), userInfoBean.getToken(), map, new DataCallBack() {
                @Override
                public void onData(String data) {
                    Type type = new TypeToken<BaseBean>() {}.getType();
                    Gson gson = new Gson();
                    // The response is parsed as a plain BaseBean. Only a state that isStateOK
                    // accepts leads to the toast and navigation; any other response leaves the
                    // screen open without a message.
                    BaseBean baseBean = gson.fromJson(data, type);
                    if (baseBean.isStateOK()) {
                        UIHelper.showToast("设置成功");
                        // Result code 210 is set with no data before pop closes this screen.
                        setFragmentResult(210,null);

                        pop();
                    }
                }
            });
        }
    }
}
