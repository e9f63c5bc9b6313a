package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 我的礼包 (user_card)
 * card is the gift code; gettime the time it was handed out, in seconds.
 */
public class CardInfoBean {

    private String gameid;
    private String gamename;
    private String gameicon;
    private String cardname;
    private String card;
    private String gettime;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCard() {
        return card;
    }

    public String getGettime() {
        return gettime;
    }
}
