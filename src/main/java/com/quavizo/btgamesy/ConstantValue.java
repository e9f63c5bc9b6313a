package com.quavizo.btgamesy;

/**
 * 常量定义值
 */

public class ConstantValue {
    /*加载图片*/
    public static final int REQ_GET_IMAGE = 1000;
    /*从图库加载*/
    public static final int REQ_FROM_GALLERY = 1;
    /*从相机加载*/
    public static final int REQ_FROM_CAM = 2;
    /*加载文件*/
    public static final int REQ_FILE = 3;
    /*截图请求*/
    public static final int REQ_CROP = 2000;
}
