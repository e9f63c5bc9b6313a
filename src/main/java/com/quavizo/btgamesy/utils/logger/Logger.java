package com.quavizo.btgamesy.utils.logger;

import android.util.Log;

/**
 * @Description: 日志
 */
public class Logger {

    private static final String TAG = "BTGame";

    public static void e(String msg) {
        // Log refuses a null message, and callers pass e.getMessage(), which may be null.
        Log.e(TAG, String.valueOf(msg));
    }
}
