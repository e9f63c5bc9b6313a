package com.quavizo.btgamesy;

import android.app.Application;
import android.content.Context;

import com.quavizo.btgamesy.net.URLConfig;

/**
 * @Description: 应用入口
 */
public class AppApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The base URLs ship as the string-array http_urls. The first one is used until
        // SplashActivity's polling picks the first that answers.
        URLConfig.HTTP_URLS = getResources().getStringArray(R.array.http_urls);
        URLConfig.HTTP_URL = URLConfig.HTTP_URLS[0] + URLConfig.HTTP_API;
    }

    public static Context getContext() {
        return mContext;
    }
}
