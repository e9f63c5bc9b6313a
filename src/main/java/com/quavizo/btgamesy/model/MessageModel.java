/*
 * Singleton Observable that relays a MessageObj to observers, stamping an action code on it first.
 * post without an action uses 0.
 */
package com.quavizo.btgamesy.model;

import com.quavizo.btgamesy.db.MessageObj;

import java.util.Observable;

/**
 * @Description: 消息模块负责人
 */
public class MessageModel extends Observable {

    private volatile static MessageModel instance;

    private MessageModel() {
    }

    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel();
                }
            }
        }
        return instance;
    }

    public void post(MessageObj messageObj) {
        post(0, messageObj);
    }

    public void post(int action, MessageObj messageObj) {
        // A null message skips the stamp but is still delivered to observers as null.
        if (messageObj != null) {
            messageObj.setAction(action);
        }
        notifyMessage(messageObj);
    }

    private void notifyMessage(Object arg) {
        // setChanged must come first, or Observable skips delivery.
        setChanged();
        notifyObservers(arg);
    }
}
