package com.quavizo.btgamesy.net;

/**
 * @Description: 接口地址配置
 * HTTP_URLS comes from the string-array http_urls (AppApplication.onCreate). HTTP_URL starts as
 * the first base plus HTTP_API; SplashActivity's polling replaces it with the first base that
 * answers.
 */
public class URLConfig {

    /**
     * 服务器根地址，无结尾斜杠
     */
    public static String[] HTTP_URLS;

    /**
     * 接口路径
     */
    public static String HTTP_API = "/api";

    /**
     * 当前使用的接口地址
     */
    public static String HTTP_URL;
}
