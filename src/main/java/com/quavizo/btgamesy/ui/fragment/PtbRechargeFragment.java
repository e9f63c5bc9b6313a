/*
 * Lets the user buy platform coins with WeChat or Alipay. A grid of preset amounts and a free-text
 * box both feed the shared amount field, and a radio group sets paytype. recharge() checks the
 * amount and hands it to doRecharge, which sends an order request, parses the reply into
 * BaseBean<PayBean> and passes it to doPay. doPay starts the Alipay flow with mHandler as its
 * callback, or the WeChat flow, and WechatPayCallbackHelper holds this fragment from onCreate
 * until onDestroy.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.adapter.CoinChooseAdapter;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.WechatPayCallbackHelper;
import com.quavizo.btgamesy.model.bean.PayBean;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.pay.alipay.AliPayInstance;
import com.quavizo.btgamesy.pay.alipay.Result;
import com.quavizo.btgamesy.pay.wechat.WeChatMethod;
import com.quavizo.btgamesy.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Observable;

public class PtbRechargeFragment extends PayBaseFragment {

    private TextView tvAccount;
    private TextView tvPtbCount;
    private EditText etPtbCount;
    private RecyclerView recyclerViewCoin;
    private RadioGroup rgRecharge;
    private RadioButton tabWechatRecharge;
    private RadioButton tabAlipayRecharge;
    private Button btnRecharge;

    private CoinChooseAdapter coinsAdapter;

    /**
     * Channel code sent to the server and tested in doPay: 3 for WeChat, 1 for Alipay. It is set
     * only by the radio group listener.
     */
    private int paytype;
    /**
     * Order number taken from the latest Alipay order reply in doPay.
     */
    private String out_trade_no;

    /**
     * Filled by the generated view binder, not by initViews. Its background marks whether the
     * custom amount box has focus.
     */
    @Bind(R.id.ll_et_amount)
    LinearLayout llEtAmount;

    @Bind(R.id.tv_custom)
    TextView tvCustom;


    @Override
    protected String getBaseFragmentTag() {
        return "直充平台币";
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    //定义一个字符串作为支付的数值
    private String amount;

    /**
     * Handed to AliPayInstance.pay in doPay. A what-1 message is read as a raw Alipay result
     * string and parsed by Result into a status code. loadingComplete runs first, so the dialog
     * opened in doPay closes for every outcome.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingComplete();
            switch (msg.what) {
                case 1:
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        showPaySuccessDialog("1");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // A pending status only shows a toast and opens no success dialog.
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the shared WeChat callback helper. onDestroy sets it back
        // to null so the helper does not hold a destroyed fragment.
        WechatPayCallbackHelper.getInstance().setFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WechatPayCallbackHelper.getInstance().setFragment(null);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Order matters: initViews fills the view fields that initList and setViewValue use.
        initViews();
        initList();
        setViewValue();

        rgRecharge.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.tab_wechat_recharge:
                    paytype = 3;
                    break;
                case R.id.tab_alipay_recharge:
                    paytype = 1;

                    break;
            }
        });

        // Checking WeChat fires the listener above, so paytype starts at 3. The listener must be
        // attached first, or paytype would stay 0.
        rgRecharge.check(R.id.tab_wechat_recharge);

    }

    /**
     * Shows the stored username and coin balance. With no user info the texts stay as they are.
     */
    private void setViewValue() {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            tvAccount.setText(userInfoBean.getUsername());
            tvPtbCount.setText(userInfoBean.getPingtaibi());
        }

    }

    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 3);
        recyclerViewCoin.setLayoutManager(layoutManager);

        // Each entry is split at '@' and its first part becomes amount, so a hypothetical entry
        // "50@x" gives "50".
        final String[] coins = getActivity().getResources().getStringArray(R.array.coin_list);
        coinsAdapter = new CoinChooseAdapter(getActivity(), Arrays.asList(coins));
        recyclerViewCoin.setAdapter(coinsAdapter);

        //设置选中事件
        coinsAdapter.setOnItemClickListenter((view, position) -> {
            // Clears the typed value first because recharge() prefers non-empty text over the
            // chosen preset, and the emptied box empties amount.
            etPtbCount.getText().clear();
            etPtbCount.clearFocus();

            amount = coins[position].split("@")[0];

        });
        // Index 3 is the fourth preset. amount is set to "100" here directly, so a recharge with
        // no tap sends 100. Keep the two in step if coin_list changes.
        coinsAdapter.selectPosition(3);
        amount = "100";
    }

    private void initViews() {
        tvAccount = findViewById(R.id.tv_account);
        tvPtbCount = findViewById(R.id.tv_ptb_count);
        recyclerViewCoin = findViewById(R.id.recyclerView_coin);
        etPtbCount = findViewById(R.id.et_ptb_count);
        rgRecharge = findViewById(R.id.rg_recharge);
        tabWechatRecharge = findViewById(R.id.tab_wechat_recharge);
        tabAlipayRecharge = findViewById(R.id.tab_alipay_recharge);
        btnRecharge = findViewById(R.id.btn_recharge);


        // Focusing the box drops the preset choice: amount is emptied and the grid selection
        // released, so recharge() relies on typed text. The null check covers focus events that
        // arrive before initList creates the adapter.
        etPtbCount.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && coinsAdapter != null) {
                amount = "";
                coinsAdapter.releaseSelected();
            }
            llEtAmount.setBackgroundResource(hasFocus ? R.drawable.drawable_tab_stroke_center : R.drawable.bg_shape_stroke_gray_1);
            tvCustom.setTextColor(_mActivity.getResources().getColor(hasFocus ? R.color.colorPrimary : R.color.color_999999));
        });

        etPtbCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied box clears amount, and typed text is read by recharge() instead.
                // So after typing and deleting with no preset tapped, recharge asks for an amount.
                String etAmount = PtbRechargeFragment.this.etPtbCount.getText().toString().trim();
                if (TextUtils.isEmpty(etAmount)) {
                    amount = "";
                }
            }
        });
    }

    /**
     * Typed text wins over a preset. With preset "100" chosen and "25" typed, amount becomes "25".
     * With both empty it shows a toast and stops.
     */
    @OnClick(R.id.btn_recharge)
    public void recharge() {
        String etAmout = etPtbCount.getText().toString().trim();

        if (TextUtils.isEmpty(amount) && TextUtils.isEmpty(etAmout)) {
            UIHelper.showToast("请输入充值平台币数量");
            return;
        }

        if (!TextUtils.isEmpty(etAmout)) {
            amount = etAmout;
        }

        try {
            // A non-number throws and is caught below with the minimum-amount toast. Zero and
            // negatives are rejected here. The amount is sent as entered, so no digit is lost.
            float coin = Float.parseFloat(amount);
            if (coin <= 0) {
                UIHelper.showToast("平台币数量不符合规范");
                return;
            }

            //充值
            doRecharge(String.valueOf(paytype), amount, null);

        } catch (Exception e) {
            // Any exception inside the try ends here with the same toast, including one thrown
            // while doRecharge sends the request.
            e.printStackTrace();
            UIHelper.showToast("亲，最小可以输入0.01哦");
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_ptb_recharge;
    }


    /**
     * With no user info it sends nothing and shows nothing. The parameters shadow the fields of
     * the same names, so the callback uses the amount captured at call time, not later changes to
     * the field.
     */
    private void doRecharge(String paytype, String amount, String paypwd) {
        UserInfoBean userInfoBean = UserInfoModel.getInstance().getUserInfo();
        if (userInfoBean != null) {
            HttpApiHolder.getInstance().payOrder(this, userInfoBean.getUsername(),
                    userInfoBean.getToken(), paytype, amount, paypwd, new DataCallBack() {
                        @Override
                        public void onData(String json) {

                            // An anonymous TypeToken subclass keeps the generic argument PayBean,
                            // which a plain class literal would lose, so Gson builds PayBean data.
                            Type type = new TypeToken<BaseBean<PayBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            BaseBean<PayBean> data = gson.fromJson(json, type);

                            // strAmount, inherited from PayBaseFragment, records the requested
                            // amount before payment starts.
                            strAmount = amount;

                            doPay(paytype, data);


                        }
                    });
        }
    }

    /**
     * A reply whose state is not OK shows the server's message and starts no payment. The loading
     * dialog opens before either channel starts; for Alipay, mHandler closes it.
     */
    private void doPay(String paytype, BaseBean<PayBean> baseBean) {
        if (baseBean.isStateOK()) {
                loading("正在支付中...");
            if (paytype.equals("1")) {
                PayBean payInfoBean = baseBean.getData();
                out_trade_no = payInfoBean.getOut_trade_no();

                AliPayInstance aliPayInstance = AliPayInstance.getInstance();
                // Passes the server's pay_str and mHandler, whose what-1 branch reads the outcome.
                aliPayInstance.pay(_mActivity, payInfoBean.getPay_str(), mHandler);

            } else if (paytype.equals("3")) {

                PayBean payInfoBean = baseBean.getData();

                WeChatMethod weChatMethod = WeChatMethod.getMethod();
                // Passes the order number and wx_url from the reply; unlike the Alipay branch,
                // out_trade_no is not stored.
                weChatMethod.startPay(_mActivity, payInfoBean.getOut_trade_no(),payInfoBean.getWx_url());

            }
        } else {
            UIHelper.showToast(baseBean.getMsg());
        }
    }


    /**
     * Runs whenever the observed object notifies and refreshes name and balance; both arguments
     * are ignored.
     */
    @Override
    public void update(Observable observable, Object o) {

        setViewValue();
    }
}
