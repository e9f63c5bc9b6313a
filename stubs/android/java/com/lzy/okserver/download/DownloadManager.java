package com.lzy.okserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for okserver's download manager (com.lzy.okserver.download.DownloadManager), written
 * from this app's callers. Tasks are kept by key in memory for the life of the process. Each
 * transfer runs over OkHttp on the pool; a paused or failed task resumes from the bytes already in
 * its file with a "Range: bytes=N-" header (a server that answers 200 instead sends it whole).
 * Files go to the caller's file name in &lt;external storage&gt;/download.
 * Listener calls run on the main thread. Add, pause, restart and remove are called on the main
 * thread.
 */
public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static final long PROGRESS_INTERVAL_MS = 200;

    private volatile static DownloadManager instance;

    /** The live list handed out by getAllTask. */
    private final List<DownloadInfo> mDownloadInfoList = new ArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final String targetFolder;

    private DownloadManager() {
        targetFolder = new File(Environment.getExternalStorageDirectory(), "download").getPath();
    }

    static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public List<DownloadInfo> getAllTask() {
        return mDownloadInfoList;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        for (DownloadInfo info : mDownloadInfoList) {
            if (info.getTaskKey().equals(taskKey)) {
                return info;
            }
        }
        return null;
    }

    public void addTask(String taskKey, BaseRequest request, DownloadListener listener) {
        addTask(null, taskKey, request, listener);
    }

    /**
     * A new key becomes a task; a known one keeps its file (this app re-adds only known keys
     * without a file name). The listener replaces the task's one. A task that is not waiting or
     * running starts (or resumes).
     */
    public void addTask(String fileName, String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo(taskKey, new File(targetFolder, fileName).getPath(), request);
            mDownloadInfoList.add(info);
        }
        info.setListener(listener);
        if (info.getState() != WAITING && info.getState() != DOWNLOADING) {
            start(info);
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        stop(info);
        if (info.getState() == WAITING || info.getState() == DOWNLOADING) {
            info.setState(PAUSE);
            info.setNetworkSpeed(0);
            postProgress(info);
        }
    }

    /**
     * Starts the task again from its first byte.
     */
    public void restartTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        stop(info);
        new File(info.getTargetPath()).delete();
        info.setDownloadLength(0);
        info.setTotalLength(0);
        start(info);
    }

    /**
     * Stops the task and drops it from the list. Its file stays.
     */
    public void removeTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        stop(info);
        mDownloadInfoList.remove(info);
    }

    private void start(DownloadInfo info) {
        File file = new File(info.getTargetPath());
        info.setDownloadLength(file.exists() ? file.length() : 0);
        info.setNetworkSpeed(0);
        info.setState(WAITING);
        DownloadTask task = new DownloadTask(info);
        info.task = task;
        postProgress(info);
        threadPool.getExecutor().execute(task);
    }

    private void stop(DownloadInfo info) {
        DownloadTask task = info.task;
        if (task != null) {
            task.stop();
            info.task = null;
        }
    }

    private static void postProgress(DownloadInfo info) {
        post(info, listener -> listener.onProgress(info));
    }

    /** Runs call on the main thread with the listener the task has then, if any. */
    private static void post(DownloadInfo info, Consumer<DownloadListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DownloadListener listener = info.getListener();
            if (listener != null) {
                call.accept(listener);
            }
        });
    }

    /**
     * One transfer of one task. Once stop() has returned it writes nothing more and changes no
     * state.
     */
    static class DownloadTask implements Runnable {
        private final DownloadInfo info;
        private boolean stopped;
        private Call call;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        synchronized void stop() {
            stopped = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            File file = new File(info.getTargetPath());
            long start = file.exists() ? file.length() : 0;
            Request request = info.getRequest().generateRequest();
            if (start > 0) {
                request = request.newBuilder().header("Range", "bytes=" + start + "-").build();
            }
            Call c;
            synchronized (this) {
                if (stopped) {
                    return;
                }
                info.setState(DOWNLOADING);
                call = c = OkGo.getInstance().getOkHttpClient().newCall(request);
            }
            postProgress(info);
            try (Response response = c.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (response.code() != 206) {
                    start = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                info.setTotalLength(length < 0 ? -1 : start + length);
                info.setDownloadLength(start);
                file.getParentFile().mkdirs();
                long downloaded = start;
                long lastTime = System.currentTimeMillis();
                long lastSize = downloaded;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, start > 0)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        synchronized (this) {
                            if (stopped) {
                                return;
                            }
                            out.write(buffer, 0, len);
                        }
                        downloaded += len;
                        info.setDownloadLength(downloaded);
                        long now = System.currentTimeMillis();
                        if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                            info.setNetworkSpeed((downloaded - lastSize) * 1000 / (now - lastTime));
                            lastTime = now;
                            lastSize = downloaded;
                            postProgress(info);
                        }
                    }
                }
                synchronized (this) {
                    if (stopped) {
                        return;
                    }
                    info.setTotalLength(downloaded);
                    info.setNetworkSpeed(0);
                    info.setState(FINISH);
                }
                postProgress(info);
                post(info, listener -> listener.onFinish(info));
            } catch (final IOException e) {
                synchronized (this) {
                    if (stopped) {
                        return;
                    }
                    info.setNetworkSpeed(0);
                    info.setState(ERROR);
                }
                postProgress(info);
                post(info, listener -> listener.onError(info, "下载失败", e));
            }
        }
    }
}
