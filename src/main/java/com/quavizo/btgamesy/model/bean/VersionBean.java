/*
 * Gson fills the newest release: compare vercode with the installed versionCode and offer appdir
 * with updateContent when it is larger.
 */
package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 版本更新信息 (api getAppVersion)
 */
public class VersionBean {

    /**
     * 最新版本号，与本机 versionCode 比较
     */
    private int vercode;
    /**
     * Text shown to the user with the update prompt.
     */
    private String updateContent;
    /**
     * 安装包下载地址
     */
    private String appdir;
    /**
     * 是否强制更新（0否 1是）
     */
    private int isforce;

    public int getVercode() {
        return vercode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getAppdir() {
        return appdir;
    }

    public int getIsforce() {
        return isforce;
    }
}
