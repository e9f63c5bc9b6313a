/*
 * One bean shared by the game list, game detail and server list answers, so which fields are
 * filled depends on the answer it was parsed from. Gson leaves a field null when its key is
 * absent, and this applies to the four nested lists too. The nested static classes model tags,
 * server openings, news and gift packs. isTypeCollection is transient, so Gson neither reads nor
 * writes it; only app code sets it.
 */
package com.quavizo.btgamesy.model.bean;

import java.util.List;

/**
 * @Description: 游戏信息 (gamelist, gameinfo, serverlist)
 * Times are in seconds. fl_zuigaobili is an integer in a string; 0 means no rebate activity.
 */
public class GameInfoBean {

    /**
     * Not sent by the server: 1 marks the "more" row that HomeFragment appends to a list, 0 a
     * real game.
     */
    private transient int isTypeCollection;

    /**
     * One of only two setters, so app code can build a row without parsing JSON.
     */
    private String gameid;
    private String gamename;
    private String gameicon;
    private String genre_name;
    private String apksize;
    private String payrate;
    private String packagename;
    /**
     * Download URL; CacheGameBean entries are stored under this same URL, so it ties a download
     * task back to its game.
     */
    private String game_download;
    private String gamedes;
    /**
     * The three screenshots are separate fields, not a list; each one may be missing.
     */
    private String gameshoot1;
    private String gameshoot2;
    private String gameshoot3;
    /**
     * 首发标签
     */
    private String shoufabiaoqian;
    /**
     * 最高返利比例及其说明
     */
    private String fl_zuigaobili;
    private String fl_zuigaobili_text;
    /**
     * BT特权（HTML）
     */
    private String bt_tequan;
    /**
     * 充值活动的标题、日期与内容
     */
    private String hd_biaoti;
    /**
     * Date as display text, not a timestamp.
     */
    private String hd_riqi;
    private String hd_neirong;
    private String is_btgame01;
    /**
     * 开服列表中的一行：区服名与开服时间
     */
    private String servername;
    /**
     * Seconds like the other times here; multiply by 1000 for a Date.
     */
    private String begintime;
    /**
     * Null when the answer has no such key, so check for null before iterating.
     */
    private List<BiaoqianBean> biaoqianarr;
    private List<ServerlistBean> serverlist;
    private List<NewslistBean> newslist;
    private List<CardlistBean> cardlist;

    /**
     * An int field that defaults to 0, so every parsed bean counts as a real game until
     * setIsTypeCollection(1) is called.
     */
    public int getIsTypeCollection() {
        return isTypeCollection;
    }

    public void setIsTypeCollection(int isTypeCollection) {
        this.isTypeCollection = isTypeCollection;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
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

    public String getPackagename() {
        return packagename;
    }

    public String getGame_download() {
        return game_download;
    }

    public String getGamedes() {
        return gamedes;
    }

    public String getGameshoot1() {
        return gameshoot1;
    }

    public String getGameshoot2() {
        return gameshoot2;
    }

    public String getGameshoot3() {
        return gameshoot3;
    }

    public String getShoufabiaoqian() {
        return shoufabiaoqian;
    }

    /**
     * An integer inside a string: Integer.parseInt("0") gives 0, which means no rebate activity. A
     * non-numeric value throws NumberFormatException.
     */
    public String getFl_zuigaobili() {
        return fl_zuigaobili;
    }

    public String getFl_zuigaobili_text() {
        return fl_zuigaobili_text;
    }

    public String getBt_tequan() {
        return bt_tequan;
    }

    public String getHd_biaoti() {
        return hd_biaoti;
    }

    public String getHd_riqi() {
        return hd_riqi;
    }

    public String getHd_neirong() {
        return hd_neirong;
    }

    public String getIs_btgame01() {
        return is_btgame01;
    }

    public String getServername() {
        return servername;
    }

    public String getBegintime() {
        return begintime;
    }

    public List<BiaoqianBean> getBiaoqianarr() {
        return biaoqianarr;
    }

    public List<ServerlistBean> getServerlist() {
        return serverlist;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public List<CardlistBean> getCardlist() {
        return cardlist;
    }

    /**
     * 游戏标签，bgcolor 为 #RRGGBB 或空
     */
    public static class BiaoqianBean {

        private String biaoqian;
        /**
         * Parse only when the value is not empty: Color.parseColor("#FF0000") gives red, but an
         * empty string throws IllegalArgumentException.
         */
        private String bgcolor;

        public String getBiaoqian() {
            return biaoqian;
        }

        public String getBgcolor() {
            return bgcolor;
        }
    }

    /**
     * 开服信息
     */
    public static class ServerlistBean {

        /**
         * The same pair as the outer servername and begintime, nested here for the detail answer's
         * list of server openings.
         */
        private String servername;
        private String begintime;

        public String getServername() {
            return servername;
        }

        public String getBegintime() {
            return begintime;
        }
    }

    /**
     * 游戏资讯（活动），addtime 为秒
     */
    public static class NewslistBean {

        private String id;
        private String title;
        /**
         * Seconds; multiply by 1000 before formatting.
         */
        private String addtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }
    }

    /**
     * 游戏礼包
     */
    public static class CardlistBean {

        private String cardid;
        private String cardname;
        /**
         * 礼包库存
         */
        private String libaokucun;
        private String cardcontent;
        private String cardusage;
        private String youxiaoqi;

        public String getCardid() {
            return cardid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getLibaokucun() {
            return libaokucun;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public String getCardusage() {
            return cardusage;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }
    }
}
