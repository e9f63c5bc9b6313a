/*
 * Gson fills one activity entry together with the game it promotes. Every field is a string
 * exactly as the server sends it, and the class has getters only.
 */
package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 活动信息 (huodong_list, huodong_info)
 * fabutime is in seconds. content is HTML.
 */
public class ActivitiesInfoBean {

    private String id;
    private String title;
    private String title2;
    /**
     * Seconds, not milliseconds: multiply by 1000 before building a Date, so "60" becomes 60000
     * ms.
     */
    private String fabutime;
    private String content;
    private String gameid;
    private String gameicon;
    private String gamename;
    private String genre_name;
    private String apksize;
    /**
     * Rate text as the server sends it; parse it before using it as a number.
     */
    private String payrate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getFabutime() {
        return fabutime;
    }

    public String getContent() {
        return content;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getApksize() {
        return apksize;
    }

    public String getPayrate() {
        return payrate;
    }
}
