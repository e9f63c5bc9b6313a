/*
 * Has no presenter; its only behaviour is the start button's listener, set in bindView once the
 * layout from getContentLayout is in place. The listener records in the general settings that the
 * guide was seen, then opens MainActivity with a flag extra.
 */
package com.quavizo.btgamesy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quavizo.btgamesy.AppApplication;
import com.quavizo.btgamesy.MainActivity;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseActivity;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

/**
 * 引导页：介绍BT手游，点击开始后不再显示，并打开首页上的BT手游攻略
 */
public class GuideActivity extends BaseActivity {

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            // SplashActivity reads "isGudie2" and goes straight to MainActivity from now on.
            new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings")
                    .putBoolean("isGudie2", true);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("jumpBT手游", true);
            startActivity(intent);
            // Finishing removes the guide from the back stack, so Back from MainActivity does not
            // return to it.
            finish();
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_guide;
    }
}
