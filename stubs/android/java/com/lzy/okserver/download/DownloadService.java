package com.lzy.okserver.download;

/**
 * Stand-in for okserver's download service (com.lzy.okserver.download.DownloadService). The
 * stand-in needs no Android service: it only hands out the one DownloadManager of the process.
 */
public class DownloadService {

    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }
}
