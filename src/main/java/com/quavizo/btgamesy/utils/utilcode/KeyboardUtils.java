/*
 * Hides the soft keyboard for the window that holds the given view, using the view's window token.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description: 软键盘
 */
public class KeyboardUtils {

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
