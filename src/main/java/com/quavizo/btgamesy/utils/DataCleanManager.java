/*
 * Measures and clears the app's image caches. getFolderSize walks a file tree recursively, and
 * getFormatSize turns the byte count into a K, M or G string. clearImageCache empties Glide's
 * memory cache at once, then clears its disk cache and the image cache directory on a background
 * thread.
 */
package com.quavizo.btgamesy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.quavizo.btgamesy.cache.CacheManager;

import java.io.File;
import java.util.Locale;

/**
 * @Description: 缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * 清除图片缓存：Glide 的内存缓存，以及图片缓存目录（Glide 的磁盘缓存，见 GlideCacheModule）
     */
    public static void clearImageCache(Context context) {
        Glide.get(context).clearMemory();
        // The application Context is captured for the thread, so the background work does not hold
        // the caller's Context.
        final Context appContext = context.getApplicationContext();
        // Glide clears its disk cache only off the main thread.
        new Thread(() -> {
            Glide.get(appContext).clearDiskCache();
            deleteFolderFile(CacheManager.getInstance().getImageCacheDir(appContext));
        }).start();
    }

    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so its own length is the size.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 字节数转成 "0K"、"12.50K"、"3.20M"、"1.05G"
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Example: 512 bytes is 0.5K, below 1, so "0K"; 1,536,000 bytes is 1500K, then 1.46M,
        // giving "1.46M".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format(Locale.CHINA, "%.2fK", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format(Locale.CHINA, "%.2fM", megaByte);
        }
        return String.format(Locale.CHINA, "%.2fG", gigaByte);
    }

    /**
     * 删除目录下的所有文件，目录本身保留
     */
    private static void deleteFolderFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subdirectories are emptied first, since delete removes only empty directories.
            if (f.isDirectory()) {
                deleteFolderFile(f);
            }
            f.delete();
        }
    }
}
