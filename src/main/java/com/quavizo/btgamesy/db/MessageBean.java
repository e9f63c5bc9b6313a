/*
 * Holds one row of the message table, with one field per column in table order. It extends
 * MessageObj, so a message can also be posted through MessageModel, which stamps an action on it.
 */
package com.quavizo.btgamesy.db;

/**
 * @Description: 消息表实体
 */
public class MessageBean extends MessageObj {

    /**
     *消息唯一id
     */
    private String mid;
    /**
     *消息添加时间
     */
    private long add_time;
    /**
     *消息内容
     */
    private String msg;
    /**
     * 消息标题
     */
    private String title;
    /**
     *是否已读（0未读 1已读）
     */
    private int read;
    /**
     * 页面类型
     */
    private int page_type;
    /**
     *游戏id
     */
    private String gameid;
    /**
     *论坛id
     */
    private String newsid;

    /**
     * Strings stay null and numbers stay 0 here, so a fresh bean counts as unread.
     */
    public MessageBean() {
        super();
    }

    /**
     * The parameter order matches the table columns, which getAllMessages reads by index.
     */
    public MessageBean(String mid, long add_time, String msg, String title, int read, int page_type, String gameid, String newsid) {
        this.mid = mid;
        this.add_time = add_time;
        this.msg = msg;
        this.title = title;
        this.read = read;
        this.page_type = page_type;
        this.gameid = gameid;
        this.newsid = newsid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getUnreadMessageCount treats only 0 as unread, so any other value counts as read.
     */
    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    @Override
    public String toString() {
        // Every column is included and strings are quoted; a null field prints as 'null'.
        return "MessageBean{" +
                "mid='" + mid + '\'' +
                ", add_time=" + add_time +
                ", msg='" + msg + '\'' +
                ", title='" + title + '\'' +
                ", read=" + read +
                ", page_type=" + page_type +
                ", gameid='" + gameid + '\'' +
                ", newsid='" + newsid + '\'' +
                '}';
    }
}
