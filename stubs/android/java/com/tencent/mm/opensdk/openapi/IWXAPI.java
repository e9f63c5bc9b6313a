package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API (com.tencent.mm.opensdk.openapi.IWXAPI); see WXAPIFactory.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Sends the request; its answer reaches the handler last given to handleIntent, on the main
     * thread.
     */
    boolean sendReq(BaseReq req);

    /**
     * Gives the handler that hears this API's answers. The intent is not read.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
