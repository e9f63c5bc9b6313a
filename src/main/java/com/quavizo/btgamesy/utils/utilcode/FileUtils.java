/*
 * Gives the apk download directory inside the app's external files area, and deletes single files
 * by path.
 */
package com.quavizo.btgamesy.utils.utilcode;

import com.quavizo.btgamesy.AppApplication;

import java.io.File;

/**
 * @Description: 文件与目录
 */
public class FileUtils {

    /**
     * 应用更新包的下载目录：应用外部文件目录下的 apk（系统负责创建）
     */
    public static String getApkDir() {
        return AppApplication.getContext().getExternalFilesDir("apk").getPath();
    }

    /**
     * 删除文件
     *
     * @return 删除成功返回 true；文件不存在返回 false
     */
    public static boolean deleteFile(String path) {
        // delete also returns false when the file exists but cannot be removed.
        return new File(path).delete();
    }
}
