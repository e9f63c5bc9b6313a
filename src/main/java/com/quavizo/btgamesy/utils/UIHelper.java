/*
 * Shows short toasts through the application Context from AppApplication.getContext, never an
 * Activity.
 */
package com.quavizo.btgamesy.utils;

import android.widget.Toast;

import com.quavizo.btgamesy.AppApplication;

/**
 * @Description: 界面提示
 */
public class UIHelper {

    /**
     * 短提示，用应用的 Context，所以页面关闭后也可以调用
     */
    public static void showToast(CharSequence msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
