package com.quavizo.btgamesy.net;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.quavizo.btgamesy.base.BaseFragment;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * @description: 网络请求执行
 * Posts the params as a form to URLConfig.HTTP_URL on an io thread and hands the answer's body to
 * the callback on the main thread. Unsubscribing the returned Subscription drops the callback.
 **/
public class OkGoHelper {

    private static volatile OkGoHelper mInstance;

    /**
     * Runs actions on the main thread's Looper.
     */
    private final Scheduler mMainThread = Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));

    private OkGoHelper() {
    }

    public static OkGoHelper getInstance() {
        if (mInstance == null) {
            synchronized (OkGoHelper.class) {
                if (mInstance == null) {
                    mInstance = new OkGoHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param fragment      may be null: then no loading is shown
     * @param isShowLoading 是否显示Loading
     * @param loadTips      Loading文字
     */
    public Subscription httpPost(final BaseFragment fragment, final Map<String, String> params, boolean isShowLoading, String loadTips, final DataCallBack callBack) {
        final boolean showLoading = isShowLoading && fragment != null;
        if (showLoading) {
            fragment.loading(loadTips);
        }
        return Observable.fromCallable(() -> post(params))
                .subscribeOn(Schedulers.io())
                .observeOn(mMainThread)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        // The loading goes first, so a callback may show its own (as a payment
                        // does) without it being closed at once.
                        if (showLoading) {
                            fragment.loadingComplete();
                        }
                        callBack.onData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showLoading) {
                            fragment.loadingComplete();
                        }
                        callBack.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private String post(Map<String, String> params) throws IOException {
        PostRequest request = OkGo.post(URLConfig.HTTP_URL);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        Response response = request.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body().string();
    }
}
