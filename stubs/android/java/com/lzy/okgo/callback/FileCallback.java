package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo 2.x's download callback (com.lzy.okgo.callback.FileCallback): writes the
 * answer's body to destFileDir/destFileName and reports downloadProgress on the main thread about
 * five times a second, and once at the end with the size written.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // Unlike the library's converter, there is no fallback here: an empty or null folder or
        // file name is used as given, not replaced by a default folder or a name taken from the
        // answer.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler delivery = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0;
        long lastTime = System.currentTimeMillis();
        long lastSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                    postProgress(delivery, current, total, (current - lastSize) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSize = current;
                }
            }
        }
        postProgress(delivery, current, current, 0);
        return file;
    }

    private void postProgress(Handler delivery, final long current, final long total, final long speed) {
        final float fraction = total > 0 ? current * 1.0f / total : 0;
        delivery.post(() -> downloadProgress(current, total, fraction, speed));
    }
}
