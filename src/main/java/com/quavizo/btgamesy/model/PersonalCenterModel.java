/*
 * Singleton Observable for personal-centre updates; notifyPersonalCenter hands any object to
 * observers. PersonCenterBean is an empty nested class.
 */
package com.quavizo.btgamesy.model;

import java.util.Observable;

/**
 * @Description: 个人中心
 */
public class PersonalCenterModel extends Observable {

    private volatile static PersonalCenterModel instance;

    private PersonalCenterModel() {
    }

    public static PersonalCenterModel getInstance() {
        if (instance == null) {
            synchronized (PersonalCenterModel.class) {
                if (instance == null) {
                    instance = new PersonalCenterModel();
                }
            }
        }
        return instance;
    }

    public void notifyPersonalCenter(Object object){
        // The changed flag must be set first, or observers receive nothing.
        setChanged();
        notifyObservers(object);
    }

    public static class PersonCenterBean{

    }
}
