/*
 * Glide reads this module at startup, and applyOptions keeps its disk cache in the
 * MY_CACHE_LOCATION folder under the external cache directory, capped at 250 MB.
 */
package com.quavizo.btgamesy.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

/**
 * @Description: Glide 配置：磁盘缓存放在 CacheManager.getImageCacheDir 的目录
 * （外部缓存目录下的 MY_CACHE_LOCATION），设置页统计和清理的就是它。
 * 在 AndroidManifest.xml 中以 meta-data（value="GlideModule"）声明。
 */
public class GlideCacheModule implements GlideModule {

    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes, the limit passed to the disk cache factory.
     */
    private static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "MY_CACHE_LOCATION", DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
