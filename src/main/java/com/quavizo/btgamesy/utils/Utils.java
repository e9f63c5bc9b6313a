/*
 * Stateless helpers: format millisecond timestamps with a pattern, classify a timestamp as today
 * or tomorrow in the device time zone, and copy plain text to the clipboard.
 */
package com.quavizo.btgamesy.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 时间、剪贴板等常用方法
 */
public class Utils {

    /**
     * 毫秒时间戳按 pattern 格式化，如 "yyyy-MM-dd HH:mm"
     */
    public static String formatTimeStamp(long ms, String pattern) {
        // A new SimpleDateFormat is made per call, since the class is not thread-safe and cannot
        // be shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /**
     * 判断时间是今天还是明天
     *
     * @return 0 今天，1 明天，其它 -1
     */
    public static int isTodayOrTomorrow(long ms) {
        Calendar calendar = Calendar.getInstance();
        // Resetting the time fields gives local midnight today; adding one day twice gives the two
        // midnights that bound tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long afterTomorrow = calendar.getTimeInMillis();
        // Ranges are half-open: exactly tomorrow's midnight counts as 1, not 0, and anything
        // before today or from the day after tomorrow on is -1.
        if (ms >= today && ms < tomorrow) {
            return 0;
        } else if (ms >= tomorrow && ms < afterTomorrow) {
            return 1;
        }
        return -1;
    }

    /**
     * 复制文字到剪贴板
     *
     * @return 复制成功返回 true
     */
    public static boolean copyString(Context context, String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", str));
        return true;
    }
}
