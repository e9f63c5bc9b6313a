package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

/**
 * Stand-in for okserver's task listener (com.lzy.okserver.listener.DownloadListener). Every
 * method runs on the main thread. onProgress also follows each change of state.
 */
public abstract class DownloadListener {

    private Object userTag;

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    /** e is never null. */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
