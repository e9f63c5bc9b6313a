/*
 * Gson fills a game for which a rebate can be applied, the recharge days open to application, and
 * the server and role pairs used before. A rebate form can offer days as its choices and
 * jiangli_jilu as earlier entries to pick from. The two lists are null when the answer lacks their
 * keys.
 */
package com.quavizo.btgamesy.model.bean;

import java.util.List;

/**
 * @Description: 可申请返利的游戏 (jianglishenqing_gamelist)
 * days are the recharge days that can be applied for; jiangli_jilu the roles used in earlier
 * applications.
 */
public class RewardGameInfoBean {

    private String gameid;
    private String gamename;
    /**
     * 角色id一栏的名称（为空则不填角色id）及输入提示
     */
    private String fl_jiaoseid;
    /**
     * Input hint shown in the role-id field; relevant only when fl_jiaoseid is non-empty.
     */
    private String fl_jiaoseidnote;
    private List<DaysBean> days;
    private List<JiangliJiluBean> jiangli_jilu;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getFl_jiaoseid() {
        return fl_jiaoseid;
    }

    public String getFl_jiaoseidnote() {
        return fl_jiaoseidnote;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public List<JiangliJiluBean> getJiangli_jilu() {
        return jiangli_jilu;
    }

    /**
     * 充值日期
     */
    public static class DaysBean {

        /**
         * An int unlike the string fields around it, so a missing value reads as 0.
         */
        private int day;
        /**
         * Display text for the day, paired with title_note, which explains it.
         */
        private String title_day;
        private String title_note;

        public int getDay() {
            return day;
        }

        public String getTitle_day() {
            return title_day;
        }

        public String getTitle_note() {
            return title_note;
        }
    }

    /**
     * 历史申请的区服与角色
     */
    public static class JiangliJiluBean {

        private String youxiqufu;
        private String jueseming;
        private String jueseid;

        public String getYouxiqufu() {
            return youxiqufu;
        }

        public String getJueseming() {
            return jueseming;
        }

        public String getJueseid() {
            return jueseid;
        }
    }
}
