package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's callback base (com.lzy.okgo.callback.AbsCallback). convertSuccess runs
 * on the background thread; every other method runs on the main thread (onBefore on the caller's).
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Turns a 2xx answer into the result handed to onSuccess. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no answer came (refused, cancelled, timed out). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** progress is currentSize / totalSize (0..1); networkSpeed is in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
