/*
 * Mutable holder of five string fields: kefu_phone and two number and key pairs, under qq_ and
 * qqqun_. Accessors read and write fields directly without validation, so unset fields stay null.
 */
package com.quavizo.btgamesy.model.bean;

public class KefuInfoBean {

    /**
     * Numbers are held as Strings, so leading zeros and any formatting are kept exactly as set.
     */
    private String kefu_phone;
    private String qq_key;
    private String qq_num;
    private String qqqun_key;
    private String qqqun_num;

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public String getQq_key() {
        return qq_key;
    }

    public void setQq_key(String qq_key) {
        this.qq_key = qq_key;
    }

    public String getQq_num() {
        return qq_num;
    }

    public void setQq_num(String qq_num) {
        this.qq_num = qq_num;
    }

    public String getQqqun_key() {
        return qqqun_key;
    }

    public void setQqqun_key(String qqqun_key) {
        this.qqqun_key = qqqun_key;
    }

    public String getQqqun_num() {
        return qqqun_num;
    }

    public void setQqqun_num(String qqqun_num) {
        this.qqqun_num = qqqun_num;
    }
}
