/*
 * Shows support contact details. On binding, the fragment looks up its text views, then asks
 * HttpApiHolder for the contact info. A good reply fills in the QQ number, QQ group number and
 * phone number and keeps the bean for the buttons. The QQ, group and phone buttons do nothing
 * until that bean is set; they open QQ through its URI schemes or dial, and show a toast when the
 * device cannot handle it. Feedback requires checkLogin to pass, while FAQ opens directly.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.bean.KefuInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.PhoneUtils;

import java.lang.reflect.Type;

/**
 * 客服中心
 */
public class KefuCenterFragment extends BaseFragment {

    /**
     * Assigned by id lookups in initViews, not by the view binder.
     */
    private TextView tvQq;
    private Button btnQq;
    private TextView tvQqgroup;
    private Button btnQqgroup;
    private TextView tvPhone;
    private Button btnPhone;

    /**
     * Null until getKefuData succeeds, and each contact button returns early while it is null.
     */
    KefuInfoBean kefuInfoBean;

    @OnClick(R.id.ll_feedback)
    public void feedback() {
        if (checkLogin()) {
            start(new FeedbackFragment());
        }
    }

    @OnClick(R.id.ll_faq)
    public void faq() {
        start(new FAQFragment());
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String getBaseFragmentTag() {
        return "客服中心";
    }

    /**
     * initViews must run before the data request, because the reply handler writes to the text
     * views it looks up.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("");
        initViews();
        getKefuData();
    }

    private void initViews() {
        tvQq = findViewById(R.id.tv_qq);
        btnQq = findViewById(R.id.btn_qq);
        tvQqgroup = findViewById(R.id.tv_qqgroup);
        btnQqgroup = findViewById(R.id.btn_qqgroup);
        tvPhone = findViewById(R.id.tv_phone);
        btnPhone = findViewById(R.id.btn_phone);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_kefu_center;
    }

    /**
     * 联系在线客服
     */
    @OnClick(R.id.btn_qq)
    public void toQQ() {
        if (kefuInfoBean == null) {
            return;
        }
        session(kefuInfoBean.getQq_num());
    }

    /**
     * 加入QQ群
     */
    @OnClick(R.id.btn_qqgroup)
    public void toQQGroup() {
        if (kefuInfoBean == null) {
            return;
        }
        joinQQGroup(kefuInfoBean.getQqqun_key());
    }

    /**
     * 可以直接拨打的电话设备，则拨打；否则提示不支持通话
     */
    @OnClick(R.id.btn_phone)
    public void phone() {
        if (kefuInfoBean == null) {
            return;
        }
        // Dials only when telephony is enabled and the device is a phone. An exception from dial
        // is caught and shows the same unsupported toast.
        if (PhoneUtils.isTelephonyEnabled(_mActivity) && PhoneUtils.isPhone(_mActivity)) {
            try {
                PhoneUtils.dial(_mActivity, kefuInfoBean.getKefu_phone());
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("当前设备不支持通话");
            }
        } else {
            UIHelper.showToast("当前设备不支持通话");
        }
    }

    /**
     * Stores the bean first, which enables the buttons, then fills the three text views. data must
     * be non-null, and getKefuData checks this before calling.
     */
    private void setViewValue(KefuInfoBean data) {
        this.kefuInfoBean = data;
        tvQq.setText(data.getQq_num());
        tvQqgroup.setText(data.getQqqun_num());
        tvPhone.setText(data.getKefu_phone());
    }

    /**
     * Unlike the invite screen, a failed or empty reply is ignored without a toast, and the views
     * keep their layout text.
     */
    private void getKefuData() {
        HttpApiHolder.getInstance().getKefuInfo(this, new DataCallBack() {
            @Override
            public void onData(String data) {
                Type type = new TypeToken<BaseBean<KefuInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<KefuInfoBean> bean = gson.fromJson(data, type);
                if (bean.isStateOK() && bean.getData() != null) {
                    setViewValue(bean.getData());
                }
            }
        });
    }

    /**
     * Opens a QQ chat with the given number through an ACTION_VIEW intent on the mqqwpa scheme. If
     * no app handles it, startActivity throws and a toast is shown instead.
     */
    private void session(String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            _mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * Appends the group key to the end of the encoded link carried inside the mqqopensdkapi URI.
     * If no app can open the URI, startActivity throws and a toast is shown.
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            UIHelper.showToast("未安装手Q或安装的版本不支持");
        }
    }
}
