/*
 * Static helpers around the package manager: isAvailable checks that a package is installed, open
 * starts its launcher activity, and install hands an apk file to the system installer through an
 * ACTION_VIEW intent.
 */
package com.quavizo.btgamesy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * @Description: 已装应用的检查、打开，以及安装包的安装
 */
public class ApkUtils {

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开已安装的应用；没有启动页时什么也不做
     */
    public static void open(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets a non-activity Context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 调起系统安装界面安装 apk 文件
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
