package com.quavizo.btgamesy.db;

/**
 * @Description: 消息对象基类
 * action tells observers of MessageModel what happened to the message (MessageModel.post sets it).
 */
public class MessageObj {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
