/*
 * Singleton that maps each cache role to a folder and gives download records and JSON strings a
 * persistent home. Most folders sit under a "btGame" directory at the external storage root, and
 * each folder getter creates its folder on demand. The one exception is getImageCacheDir, which
 * uses the app's external cache directory. Download records and JSON strings are stored through
 * ACache on those folders. Every cache call resolves its folder first, so the folder is created
 * before ACache is asked for it.
 */
package com.quavizo.btgamesy.cache;

import android.content.Context;
import android.os.Environment;

import com.quavizo.btgamesy.model.cachebean.CacheGameBean;
import com.quavizo.btgamesy.utils.logger.Logger;

import java.io.File;

/**
 * @Description: 缓存管理器
 */
public class CacheManager {

    public static final String homeIndexDataNew = "HOME_INDEX_DATA_NEW";
    public static final String homeIndexDatahot = "HOME_INDEX_DATA_HOT";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a half-built instance.
     */
    private volatile static CacheManager instance;

    private CacheManager() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /*-------------------------cache 模块---------------------*/
    public void cacheDownloadData(CacheGameBean cacheGameBean) {
        // The record is keyed by its download URL, so storing another bean with the same URL
        // reuses that key. getCacheDownloadData must be given that same URL.
        ACache.get(getDownloadCacheDir()).put(cacheGameBean.getGameDownloadUrl(), cacheGameBean);
    }

    public CacheGameBean getCacheDownloadData(String downloadUrl) {
        // The cast throws ClassCastException if the object stored under this key is not a
        // CacheGameBean.
        return (CacheGameBean) ACache.get(getDownloadCacheDir()).getAsObject(downloadUrl);
    }

    public void cacheJsonData(String key, String json) {
        // The whole JSON payload is logged at error level on every write, and again on every read
        // below.
        Logger.e("cache data -------" + "cache key：" + key + "\n" + "json=" + json);
        ACache.get(getJsonCacheDir()).put(key, json);
    }

    public String getCacheJsonData(String key) {
        String json = ACache.get(getJsonCacheDir()).getAsString(key);
        Logger.e("get cache data -------" + "cache key：" + key + "\n" + "json=" + json);
        return json;
    }

    /**
     * 获取缓存根目录路径
     */
    public String getInnerSDCardPath() {
        // This is the root for every btGame folder below; getImageCacheDir does not use it.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 存放apk缓存目录
     */
    public File getApkDir() {
        // With a root of /storage/emulated/0 this gives /storage/emulated/0/btGame/saveApk. The
        // mkdirs result is ignored, so the returned File may not exist if creation fails.
        File file = new File(new File(getInnerSDCardPath(), "btGame"), "saveApk");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 存放DOWNLOAD缓存目录
     */
    public File getDownloadCacheDir() {
        File file = new File(new File(getInnerSDCardPath(), "btGame"), "downloadcache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 存放JSON-DATA缓存目录
     */
    public File getJsonCacheDir() {
        File file = new File(new File(getInnerSDCardPath(), "btGame"), "jsonData");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 存放游戏image缓存目录
     */
    public File getImageDir() {
        File file = new File(new File(getInnerSDCardPath(), "btGame"), "image");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 图片缓存目录
     */
    public File getImageCacheDir(Context mContext){
        // This folder sits under the given context's external cache directory, not under btGame.
        File file = new File(mContext.getExternalCacheDir(),"MY_CACHE_LOCATION");
        if(!file.exists()){
            file.mkdirs();
        }
       Logger.e("file path :"+file.getPath());
        return file;
    }
}
