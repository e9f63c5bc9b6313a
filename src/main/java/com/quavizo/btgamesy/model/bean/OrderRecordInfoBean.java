package com.quavizo.btgamesy.model.bean;

/**
 * @Description: 平台币/金币明细 (order_record)
 * total is signed: above zero an income, otherwise an expense. logtime is in seconds.
 */
public class OrderRecordInfoBean {

    private String logtime;
    private String total;
    private String typename;
    private String remark;
    private String content;

    public String getLogtime() {
        return logtime;
    }

    public String getTotal() {
        return total;
    }

    public String getTypename() {
        return typename;
    }

    public String getRemark() {
        return remark;
    }

    public String getContent() {
        return content;
    }
}
