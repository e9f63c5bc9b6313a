package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms (com.umeng.socialize.bean.SHARE_MEDIA): those this app
 * shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
