package com.quavizo.btgamesy.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * @Description: 支付宝支付
 */
public class AliPayInstance {

    /**
     * 支付结果的消息：obj 为支付宝返回的原始结果，交给 Result 解析
     */
    public static final int SDK_PAY_FLAG = 1;

    private volatile static AliPayInstance instance;

    private AliPayInstance() {
    }

    public static AliPayInstance getInstance() {
        if (instance == null) {
            synchronized (AliPayInstance.class) {
                if (instance == null) {
                    instance = new AliPayInstance();
                }
            }
        }
        return instance;
    }

    /**
     * The SDK call blocks until the user is done, so it runs on its own thread. The answer comes
     * back to the handler as a Message with what SDK_PAY_FLAG.
     *
     * @param payStr 服务端签好的订单信息
     */
    public void pay(final Activity activity, final String payStr, final Handler handler) {
        new Thread(() -> {
            String result = new PayTask(activity).pay(payStr, true);
            Message msg = Message.obtain(handler, SDK_PAY_FLAG, result);
            handler.sendMessage(msg);
        }).start();
    }
}
