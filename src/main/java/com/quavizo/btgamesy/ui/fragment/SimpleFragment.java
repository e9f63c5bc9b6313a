/*
 * newInstance stores the type in the arguments; bindView reads it, sets the title and the field's
 * hint to match, and wires the confirm button to save. save sends the trimmed text for the stored
 * user under a key chosen by type, and the answer either closes the screen with its result or
 * shows the server's message.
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
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * One-field form for the account security screen: type 1 sets the real name, type 2 the ID card
 * number. On success it reports result 210, which makes AccountSecurityFragment reload.
 */
public class SimpleFragment extends BaseFragment {

    /**
     * Any other type, 1 included, is treated as the real name.
     */
    private static final int TYPE_ID_CARD = 2;

    private int type;

    private EditText etContent;

    public static SimpleFragment newInstance(int type) {
        SimpleFragment fragment = new SimpleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "真实姓名/身份证";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
        if (type == TYPE_ID_CARD) {
            initActionBackBarAndTitle("身份证");
            // The hint doubles as the empty-field prompt in save, so changing it changes that
            // toast too.
            etContent.setHint("请输入身份证号码");
        } else {
            initActionBackBarAndTitle("真实姓名");
            etContent.setHint("请输入真实姓名");
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_simple;
    }

    public void save() {
        String strContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(strContent)) {
            UIHelper.showToast(etContent.getHint().toString());
            return;
        }
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        // With no stored user nothing is sent and no prompt appears.
        if (userInfoBean != null) {
            Map<String, String> map = new TreeMap<>();
            // For type 2 the map is {sfzid=typed number}, otherwise {sfzname=typed name}; it holds
            // exactly one entry either way.
            map.put(type == TYPE_ID_CARD ? "sfzid" : "sfzname", strContent);
            HttpApiHolder.getInstance().getUserInfoAdd(this, userInfoBean.getUsername(), userInfoBean.getToken(), map, new DataCallBack() {
                @Override
                public void onData(String json) {
                    // Here type is the Gson type token, shadowing the form type field.
                    Type type = new TypeToken<BaseBean>() {
                    }.getType();
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(json, type);
                    if (baseBean.isStateOK()) {
                        UIHelper.showToast("设置成功");
                        // Set before pop so that AccountSecurityFragment gets 210 as this screen
                        // closes.
                        setFragmentResult(210, null);
                        pop();
                    } else {
                        // On failure the typed value stays in the field for another try.
                        UIHelper.showToast(baseBean.getMsg());
                    }
                }
            });
        }
    }
}
