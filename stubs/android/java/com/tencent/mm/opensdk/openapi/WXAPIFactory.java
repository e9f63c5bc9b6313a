package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat billing SDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory).
 * Billing is not rebuilt and there is no WeChat app to come back from: every sendReq is answered
 * unpaid, a BaseResp with errCode -2 (cancelled), posted on the main thread to the
 * handler the app gave to handleIntent. Only tests may set errCodeForTests (e.g. to 0, paid), and
 * must set it back to null.
 */
public class WXAPIFactory {

    /** Test hook: when not null, the answer's errCode. */
    public static volatile Integer errCodeForTests;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                final BaseResp resp = new BaseResp();
                Integer errCode = errCodeForTests;
                resp.errCode = errCode != null ? errCode : BaseResp.ErrCode.ERR_USER_CANCEL;
                new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
                handler = eventHandler;
                return true;
            }
        };
    }
}
