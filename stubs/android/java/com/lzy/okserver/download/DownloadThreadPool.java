package com.lzy.okserver.download;

import com.lzy.okserver.task.ExecutorWithListener;

/**
 * Stand-in for okserver's download thread pool: at most three downloads run at once; the others
 * wait in the queue (state WAITING).
 */
public class DownloadThreadPool {

    private static final int POOL_SIZE = 3;

    private final ExecutorWithListener executor = new ExecutorWithListener(POOL_SIZE);

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
