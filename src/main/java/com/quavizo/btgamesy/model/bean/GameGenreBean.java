package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 游戏类型 (genre_list)
 * GameCenterFragment puts ("-1", "全部游戏") first itself.
 */
public class GameGenreBean {

    private String id;
    private String name;

    public GameGenreBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
