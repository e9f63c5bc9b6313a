package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base (com.tencent.mm.opensdk.modelbase.BaseReq).
 */
public abstract class BaseReq {
}
