/*
 * Queries the TelephonyManager for SIM readiness and phone capability, and opens the dialer with a
 * number filled in; a missing telephony service makes both queries return false.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * @Description: 电话
 */
public class PhoneUtils {

    /**
     * SIM 卡是否可用
     */
    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown SIM states give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 设备是否有通话功能
     */
    public static boolean isPhone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void dial(Context context, String phoneNumber) {
        // ACTION_DIAL only shows the number in the dialer and places no call, so no call
        // permission is used.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
