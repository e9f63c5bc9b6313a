package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

/**
 * Stand-in for okserver's task record (com.lzy.okserver.download.DownloadInfo). The download
 * thread writes the figures; the main thread reads them.
 */
public class DownloadInfo {

    private final String taskKey;
    private final String targetPath;
    private final BaseRequest request;
    private DownloadListener listener;

    private volatile int state = DownloadManager.NONE;
    private volatile long totalLength;
    private volatile long downloadLength;
    private volatile long networkSpeed;
    /** The transfer now in charge of this task; a paused or replaced one stops writing. */
    volatile DownloadManager.DownloadTask task;

    DownloadInfo(String taskKey, String targetPath, BaseRequest request) {
        this.taskKey = taskKey;
        this.targetPath = targetPath;
        this.request = request;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getTargetPath() {
        return targetPath;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    /** downloadLength / totalLength, 0..1; 0 while the total is not known. */
    public float getProgress() {
        return totalLength > 0 ? downloadLength * 1.0f / totalLength : 0;
    }

    public long getTotalLength() {
        return totalLength;
    }

    void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** Bytes per second over the last moment of the transfer. */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }
}
