/*
 * Writes a Bitmap to disk as a PNG, then makes a saved file visible in the system gallery;
 * showImageToGallery takes a file path such as the one saveBitmap returns.
 */
package com.quavizo.btgamesy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 图片保存
 */
public class ImageUtils {

    /**
     * 把图片存成 dirPath 目录（已存在）下的 png 文件
     *
     * @return 文件路径；保存失败返回 ""
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        // try-with-resources closes the stream on success and on failure; an unwritable path lands
        // in the catch and yields "".
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 把已保存的图片加入系统相册，并通知媒体库扫描该文件
     */
    public static void showImageToGallery(Context context, String path, String fileName) {
        try {
            // insertImage adds the file to the media store; its failures are only logged, so the
            // scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
