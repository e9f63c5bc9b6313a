/*
 * Gson fills the signed-in user. Setters exist only for uid, username, chongzhi, pingtaibi, gold
 * and tgid, so app code can change only those; the token, auth, phone, identity and password-flag
 * fields change only through a new parse. Amounts are strings and must be parsed before
 * arithmetic, for example Double.parseDouble("12.5").
 */
package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 用户信息
 * The data of login, login_by_auth, get_user_info and userinfo_safeset. Every value is a string as
 * the server sends it; an unset one is null or empty.
 */
public class UserInfoBean {

    private String uid;
    private String username;
    /**
     * Sent together with username in BaseFragment.getUserInfo to fetch fresh data.
     */
    private String token;
    private String auth;
    /**
     * 累计充值
     */
    private String chongzhi;
    /**
     * 平台币
     */
    private String pingtaibi;
    /**
     * 金币
     */
    private String gold;
    /**
     * 推广id
     */
    private String tgid;
    /**
     * 绑定的手机号
     */
    private String mob;
    /**
     * 实名
     */
    private String sfzname;
    /**
     * 身份证号
     */
    private String sfzid;
    /**
     * 是否已设置支付密码
     */
    private String paypassword;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public String getAuth() {
        return auth;
    }

    public String getChongzhi() {
        return chongzhi;
    }

    public void setChongzhi(String chongzhi) {
        this.chongzhi = chongzhi;
    }

    public String getPingtaibi() {
        return pingtaibi;
    }

    public void setPingtaibi(String pingtaibi) {
        this.pingtaibi = pingtaibi;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    public String getMob() {
        return mob;
    }

    public String getSfzname() {
        return sfzname;
    }

    public String getSfzid() {
        return sfzid;
    }

    public String getPaypassword() {
        return paypassword;
    }
}
