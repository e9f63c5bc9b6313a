package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo 2.x's request base (com.lzy.okgo.request.BaseRequest): url, tag and connect
 * timeout, run at once with execute() or in the background with execute(callback). The callback's
 * methods run on the Android main thread.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    /** Connect timeout in ms; 0 keeps the shared client's own. */
    protected long connectTimeout;

    public BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The OkHttp request this one sends, tagged with the tag.
     */
    public abstract Request generateRequest();

    private Call getCall() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0) {
            // newBuilder keeps the shared dispatcher, so cancelTag still finds the call.
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(generateRequest());
    }

    /**
     * Sends the request on the calling thread. A refused connection or a timeout throws.
     */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    /**
     * Calls onBefore on the calling thread, then sends the request in the background. The body is
     * converted there; onSuccess or onError follows on the main thread. A status other than 2xx
     * ends in onError.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Handler delivery = new Handler(Looper.getMainLooper());
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T data = callback.convertSuccess(response);
                    delivery.post(() -> callback.onSuccess(data, call, response));
                } catch (Exception e) {
                    delivery.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
