/*
 * Gson fills one suggested game. For titlecolor, Color.parseColor("#FF8800") works, but an empty
 * value throws.
 */
package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 搜索页推荐游戏 (searchwd_list)
 * titlecolor is "#RRGGBB".
 */
public class SearchGameBean {

    private String gameid;
    private String title;
    private String titlecolor;

    public String getGameid() {
        return gameid;
    }

    public String getTitle() {
        return title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }
}
