package com.quavizo.btgamesy.pay.wechat;

import android.app.Activity;
import android.net.Uri;

import com.quavizo.btgamesy.model.WechatPayCallbackHelper;
import com.quavizo.btgamesy.ui.fragment.PayBaseFragment;
import com.quavizo.btgamesy.utils.UIHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description: 微信支付
 * The answer goes to the pay screen that WechatPayCallbackHelper holds.
 */
public class WeChatMethod {

    private volatile static WeChatMethod method;

    private WeChatMethod() {
    }

    public static WeChatMethod getMethod() {
        if (method == null) {
            synchronized (WeChatMethod.class) {
                if (method == null) {
                    method = new WeChatMethod();
                }
            }
        }
        return method;
    }

    /**
     * @param outTradeNo 订单号
     * @param wxUrl      服务端下单返回的支付参数，以 query 形式给出：appid, partnerid, prepayid,
     *                   package, noncestr, timestamp, sign
     */
    public void startPay(Activity activity, String outTradeNo, String wxUrl) {
        Uri uri = Uri.parse(wxUrl);
        PayReq req = new PayReq();
        req.appId = uri.getQueryParameter("appid");
        req.partnerId = uri.getQueryParameter("partnerid");
        req.prepayId = uri.getQueryParameter("prepayid");
        req.packageValue = uri.getQueryParameter("package");
        req.nonceStr = uri.getQueryParameter("noncestr");
        req.timeStamp = uri.getQueryParameter("timestamp");
        req.sign = uri.getQueryParameter("sign");
        req.extData = outTradeNo;

        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        api.handleIntent(activity.getIntent(), this::onPayResp);
        api.sendReq(req);
    }

    /**
     * errCode 0 paid, -2 cancelled by the user, anything else failed.
     */
    private void onPayResp(BaseResp resp) {
        PayBaseFragment fragment = WechatPayCallbackHelper.getInstance().getFragment();
        // The pay screen may be gone by now; then nobody waits for the answer.
        if (fragment == null) {
            return;
        }
        fragment.loadingComplete();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UIHelper.showToast("支付成功");
            fragment.showPaySuccessDialog("3");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            UIHelper.showToast("支付已取消");
        } else {
            UIHelper.showToast("支付失败");
        }
    }
}
