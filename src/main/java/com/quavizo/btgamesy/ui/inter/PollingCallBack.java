package com.quavizo.btgamesy.ui.inter;

/**
 * @Description: 轮询接口地址的回调
 * onSuccess once a base URL answered; onFailure when none did.
 */
public interface PollingCallBack {

    void onSuccess();

    void onFailure();
}
