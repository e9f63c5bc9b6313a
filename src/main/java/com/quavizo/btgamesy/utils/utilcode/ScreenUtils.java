/*
 * Reads the screen width in pixels from the display metrics of the given Context's resources.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;

/**
 * @Description: 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度，像素
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
