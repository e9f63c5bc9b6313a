package com.quavizo.btgamesy.model;

/**
 * @Description: 接口返回数据的外层
 * Every answer is {"state":"ok"|"no","msg":"…","data":…}. Gson fills the fields; T is given by
 * the caller's TypeToken.
 */
public class BaseBean<T> {

    private String state;
    private String msg;
    private T data;

    /**
     * "ok" means success, as SplashActivity's own check of the splash answer reads it.
     */
    public boolean isStateOK() {
        return "ok".equals(state);
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
