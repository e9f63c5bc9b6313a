package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo 2.x HTTP client (com.lzy.okgo.OkGo), written from this app's callers.
 * Requests go through one shared OkHttp 3 client; a request's tag is the OkHttp request tag, so
 * cancelTag stops every queued or running call that carries it.
 */
public class OkGo {

    private volatile static OkGo instance;

    private final OkHttpClient okHttpClient;

    private OkGo() {
        // Daemon threads, so a finished run of the app's host does not wait for idle workers.
        Dispatcher dispatcher = new Dispatcher(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "OkGo Dispatcher");
            thread.setDaemon(true);
            return thread;
        }));
        okHttpClient = new OkHttpClient.Builder().dispatcher(dispatcher).build();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels the queued and running calls whose request carries this tag. A cancelled call with a
     * callback ends in its onError.
     */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
