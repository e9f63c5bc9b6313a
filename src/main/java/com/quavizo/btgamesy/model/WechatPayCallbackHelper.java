/*
 * Singleton that holds a single PayBaseFragment reference so code elsewhere can fetch it later.
 * Each setFragment call replaces the previous reference, and passing null clears it.
 */
package com.quavizo.btgamesy.model;

import com.quavizo.btgamesy.ui.fragment.PayBaseFragment;

/**
 * @Description: 微信支付回调管理
 */
public class WechatPayCallbackHelper {
    private volatile static WechatPayCallbackHelper instance;

    /**
     * Only one fragment is held at a time, and it stays referenced until it is replaced or set to
     * null.
     */
    private PayBaseFragment fragment;
    private WechatPayCallbackHelper() {
    }

    public static WechatPayCallbackHelper getInstance() {
        if (instance == null) {
            synchronized (WechatPayCallbackHelper.class) {
                if (instance == null) {
                    instance = new WechatPayCallbackHelper();
                }
            }
        }
        return instance;
    }

    public PayBaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(PayBaseFragment fragment) {
        this.fragment = fragment;
    }
}
