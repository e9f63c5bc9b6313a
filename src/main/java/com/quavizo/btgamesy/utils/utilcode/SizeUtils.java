/*
 * Converts dp to pixels by display density, e.g. 10dp at density 2.75 gives 28.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;

/**
 * @Description: 尺寸换算
 */
public class SizeUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
