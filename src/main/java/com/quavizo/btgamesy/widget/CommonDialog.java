package com.quavizo.btgamesy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavizo.btgamesy.R;

/**
 * @Description: 通用对话框：内容为传入的 View，窗口宽高和位置由调用方指定
 */
public class CommonDialog extends Dialog {

    /**
     * @param content 对话框内容
     * @param width   窗口宽，像素或 LayoutParams 常量
     * @param height  窗口高，像素或 LayoutParams 常量
     * @param gravity 窗口位置，如 Gravity.CENTER、Gravity.BOTTOM
     */
    public CommonDialog(Context context, View content, int width, int height, int gravity) {
        super(context, R.style.CommonDialogStyle);
        setContentView(content);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
