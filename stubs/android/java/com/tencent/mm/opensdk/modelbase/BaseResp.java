package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer (com.tencent.mm.opensdk.modelbase.BaseResp): errCode 0 is
 * paid, -2 cancelled by the user.
 */
public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
