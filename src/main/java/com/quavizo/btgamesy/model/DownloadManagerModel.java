/*
 * Singleton Observable that broadcasts download events to registered observers. It also defines
 * two action codes for callers to send as event arguments.
 */
package com.quavizo.btgamesy.model;

import java.util.Observable;

/**
 * @Description: 下载管理
 */
public class DownloadManagerModel extends Observable {
    private volatile static DownloadManagerModel instance;

    private DownloadManagerModel() {
    }

    public final static int ACTION_ADD_DOWNLOAD = 1;
    public final static int ACTION_READ_DOWNLOAD = 2;

    public static DownloadManagerModel getInstance() {
        if (instance == null) {
            synchronized (DownloadManagerModel.class) {
                if (instance == null) {
                    instance = new DownloadManagerModel();
                }
            }
        }
        return instance;
    }

    /**
     * 数据更改
     */
    public void notifyDownload(Object arg) {
        // java.util.Observable only delivers to observers after setChanged, so without this line
        // notifyObservers would do nothing.
        setChanged();
        notifyObservers(arg);
    }
}
