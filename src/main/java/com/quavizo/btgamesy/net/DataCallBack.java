package com.quavizo.btgamesy.net;

/**
 * @description: 网络请求数据回调处理
 **/
public abstract class DataCallBack {

    /**
     * 网络请求数据
     *
     * @param data
     */
    public abstract void onData(String data);

    /**
     * 网络请求出错
     * @param e
     */
    public void onError(Throwable e){

    }
}
