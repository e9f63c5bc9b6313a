/*
 * A six-digit payment password pad. Keys in the inflated keyboard append their tag digit to a
 * StringBuilder, the delete key removes the last digit, and each change redraws the cells as dots.
 * When the sixth digit arrives, the listener set by setOnFinishInput is called once;
 * getStrPassword reads the digits and clearEdit starts over.
 */
package com.quavizo.btgamesy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavizo.btgamesy.R;

/**
 * @Description: 支付密码输入：六个密码格和数字键盘，输满六位时回调 OnPasswordInputFinish。
 * 布局中另有 tv_forget_pswd（忘记密码）和 pay_keyboard_space（取消），由使用者设置点击事件。
 */
public class PassView extends FrameLayout {

    /**
     * Digits beyond this count are ignored by inputDigit.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder mPassword = new StringBuilder();
    private ViewGroup llPassCells;
    private OnPasswordInputFinish mOnPasswordInputFinish;

    public PassView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_pass_view, this);
        llPassCells = findViewById(R.id.ll_pass_cells);

        // Digit keys carry their digit as the view tag.
        ViewGroup keyboard = findViewById(R.id.ll_pay_keyboard);
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View key = row.getChildAt(j);
                // Children without a tag get no digit listener.
                if (key.getTag() != null) {
                    key.setOnClickListener(v -> inputDigit((String) v.getTag()));
                }
            }
        }
        findViewById(R.id.pay_keyboard_del).setOnClickListener(v -> {
            // Delete on an empty password does nothing.
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
                showCells();
            }
        });
    }

    private void inputDigit(String digit) {
        // A full password ignores further digits, so the finish callback cannot fire twice without
        // a delete or a clearEdit first.
        if (mPassword.length() >= PASSWORD_LENGTH) {
            return;
        }
        mPassword.append(digit);
        showCells();
        if (mPassword.length() == PASSWORD_LENGTH && mOnPasswordInputFinish != null) {
            mOnPasswordInputFinish.inputFinish();
        }
    }

    private void showCells() {
        // Cell i shows a dot when at least i + 1 digits are entered; e.g. with 3 digits, cells 0
        // to 2 show dots and 3 to 5 are blank.
        for (int i = 0; i < llPassCells.getChildCount(); i++) {
            ((TextView) llPassCells.getChildAt(i)).setText(i < mPassword.length() ? "●" : "");
        }
    }

    /**
     * 输满六位时的回调；传 null 取消
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        mOnPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * 已输入的密码
     */
    public String getStrPassword() {
        return mPassword.toString();
    }

    /**
     * 清空已输入的密码
     */
    public void clearEdit() {
        mPassword.setLength(0);
        showCells();
    }

    public interface OnPasswordInputFinish {
        void inputFinish();
    }
}
