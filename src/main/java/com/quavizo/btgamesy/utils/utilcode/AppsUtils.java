/*
 * Reads this app's own version name and code into an AppInfo value. It also installs an apk from a
 * path string by wrapping it in a File and handing it to ApkUtils.install.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavizo.btgamesy.utils.ApkUtils;

import java.io.File;

/**
 * @Description: 本应用信息与安装
 */
public class AppsUtils {

    /**
     * 本应用的版本信息；取不到时返回 null
     */
    public static AppInfo getAppInfo(Context context) {
        try {
            // Flag 0 asks only for basic package fields, which already include versionName and
            // versionCode.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(pi.versionName, pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 安装 filePath 处的 apk
     */
    public static void installApp(Context context, String filePath) {
        ApkUtils.install(context, new File(filePath));
    }

    /**
     * Immutable holder of the two version fields read in getAppInfo.
     */
    public static class AppInfo {
        private String versionName;
        private int versionCode;

        public AppInfo(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
