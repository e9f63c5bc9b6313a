package com.quavizo.btgamesy.utils.utilcode;

import android.text.TextUtils;

import com.quavizo.btgamesy.AppApplication;

import java.io.File;

/**
 * @Description: 文件与目录
 */
public class FileUtils {

    /**
     * 应用更新包的下载目录：应用外部文件目录下的 apk，没有外部存储时用内部缓存目录；不存在则创建
     */
    public static String getApkDir() {
        File dir = AppApplication.getContext().getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(AppApplication.getContext().getCacheDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * 删除文件
     *
     * @return 删除成功返回 true；路径为空或文件不存在返回 false
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
