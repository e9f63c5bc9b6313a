/*
 * Settings screen that shows the app version and the image cache size, and offers clearing the
 * cache, an update check and logout. bindView fills the version label from the package info,
 * measures the cache through setCacheText, and shows the logout button only while the user model
 * reports a login. bindView uses tvVersion, tvCache and btnLogout, so they must already be bound
 * when it runs. Clearing the cache and logging out both go through a yes/no dialog, and only the
 * positive button acts.
 */
package com.quavizo.btgamesy.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseFragment;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.cache.CacheManager;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.utils.DataCleanManager;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.utilcode.AppsUtils;

public class SettingManagerFragment extends BaseFragment {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected String getBaseFragmentTag() {
        return "设置管理";
    }

    @Override
    public BasePresenter getPresenter() {
        // The screen has no presenter; all work happens directly in the click handlers.
        return null;
    }

    @OnClick(R.id.ll_clear_cache)
    public void clearCache() {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否清除缓存")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The cache is deleted before the label changes, and the label is then set
                        // to fixed text instead of being measured again.
                        DataCleanManager.clearImageCache(_mActivity);
                        UIHelper.showToast("清理缓存成功");
                        tvCache.setText("0K");
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @OnClick(R.id.ll_check_update)
    public void checkUpdate() {
        // No request is made; the handler only shows a toast.
        UIHelper.showToast("已是最新版本");
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        AlertDialog dialog = new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialogInterface, which) -> {
                    // The stored user info is set to null before the dialog closes, so when the
                    // previous screen appears the user model no longer holds a login.
                    UserInfoModel.getInstance().setUserInfo(null);
                    dialogInterface.dismiss();
                    // pop closes this settings screen once logout is done.
                    pop();
                }).setNegativeButton("否", (dialogInterface, which) -> dialogInterface.dismiss()).create();
        dialog.show();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initActionBackBarAndTitle("设置管理");
        // The version name is shown with a "v" prefix, so a versionName of 1.2.0 is displayed as
        // v1.2.0.
        tvVersion.setText("v" + AppsUtils.getAppInfo(_mActivity).getVersionName());
        setCacheText();
        // GONE removes the button from the layout entirely, so no empty space is left when no user
        // is logged in.
        btnLogout.setVisibility(UserInfoModel.getInstance().isLogined() ? View.VISIBLE : View.GONE);
    }

    private void setCacheText() {
        try {
            // getFolderSize returns the size of the image cache folder, and getFormatSize turns
            // that number into display text. Any exception is only printed, and the label then
            // keeps whatever text it already had.
            long cacheSize = DataCleanManager.getFolderSize(CacheManager.getInstance().getImageCacheDir(_mActivity));
            String cache = DataCleanManager.getFormatSize(cacheSize);

            tvCache.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_setting_manager;
    }
}
