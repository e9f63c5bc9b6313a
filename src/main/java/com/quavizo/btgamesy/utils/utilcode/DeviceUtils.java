/*
 * Reads the ANDROID_ID secure setting, mapping a null result to an empty string so callers need
 * not check for null.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;
import android.provider.Settings;

/**
 * @Description: 设备信息
 */
public class DeviceUtils {

    /**
     * 设备的 ANDROID_ID；取不到时返回 ""
     */
    public static String getsID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
