package com.quavizo.btgamesy.net.utils;

import com.quavizo.btgamesy.AppApplication;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @Description: 渠道(推广)信息
 */
public class AppUtils {

    /**
     * The promoter id in force: the logged-in user's tgid, or the APK's channel when logged out.
     */
    private static volatile String tgid;

    public static void setTgid(String tgid) {
        AppUtils.tgid = tgid;
    }

    /**
     * 读取打包时写进apk的渠道号：META-INF下名为 channel_渠道号 的空文件。
     * An APK without such an entry, or one that cannot be read, has the empty channel.
     */
    public static String getChannelFromApk() {
        String sourceDir = AppApplication.getContext().getApplicationInfo().sourceDir;
        try (ZipFile zipFile = new ZipFile(sourceDir)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("META-INF/channel_")) {
                    return name.substring("META-INF/channel_".length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
