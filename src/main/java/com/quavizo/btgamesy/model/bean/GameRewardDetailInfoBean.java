/*
 * Gson fills one past rebate application: the game, the recharge amount and day, and the server
 * and role it was filed for. Fields are strings with getters only.
 */
package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 返利申请记录 (jianglishenqing_list)
 * chongzhiriqi is the recharge day as text; addtime the application time in seconds.
 */
public class GameRewardDetailInfoBean {

    private String id;
    private String gamename;
    private String username;
    /**
     * The amount as text; parse it before any arithmetic.
     */
    private String chongzhijine;
    private String chongzhiriqi;
    private String youxiqufu;
    private String jueseming;
    /**
     * 角色id一栏的名称（为空则无角色id）
     */
    private String fl_jiaoseid;
    /**
     * Only meaningful when fl_jiaoseid is non-empty.
     */
    private String jueseid;
    /**
     * Seconds; multiply by 1000 for a Date.
     */
    private String addtime;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getUsername() {
        return username;
    }

    public String getChongzhijine() {
        return chongzhijine;
    }

    public String getChongzhiriqi() {
        return chongzhiriqi;
    }

    public String getYouxiqufu() {
        return youxiqufu;
    }

    public String getJueseming() {
        return jueseming;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public String getJueseid() {
        return jueseid;
    }

    public String getAddtime() {
        return addtime;
    }
}
