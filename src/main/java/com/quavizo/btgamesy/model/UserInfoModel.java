/*
 * Singleton holding the logged-in user, where being logged in just means the bean is non-null.
 * setUserInfo stores or clears the bean and saves or removes login keys in the
 * "BTGame_GeneralSettings" preferences. It then notifies observers and last sets tgid. notifyUser
 * updates fields of the bean already held instead of replacing it.
 */
package com.quavizo.btgamesy.model;

import com.quavizo.btgamesy.AppApplication;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.utils.AppUtils;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import java.util.Observable;

/**
 * @Description: 用户信息的Model
 */
public class UserInfoModel extends Observable {

    private volatile static UserInfoModel instance;

    /**
     * Volatile so that a reader on any thread sees the latest bean assigned by setUserInfo.
     */
    private volatile UserInfoBean userInfoBean;

    private UserInfoModel() {
    }

    public static UserInfoModel getInstance() {
        if (instance == null) {
            synchronized (UserInfoModel.class) {
                if (instance == null) {
                    instance = new UserInfoModel();
                }
            }
        }
        return instance;
    }

    public synchronized UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    public void setUserInfo(final UserInfoBean userInfo) {
        userInfoBean = userInfo;
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        // On login only the username and auth are written. On logout, "last_login_username" is not
        // among the removed keys, so it is kept.
        if (userInfo != null) {
            spUtils.putString("last_login_username", userInfo.getUsername());
            spUtils.putString("auth", userInfo.getAuth());
        } else {
            spUtils.remove("lastUserName");
            spUtils.remove("lastToken");
            spUtils.remove("lastAuth");
            spUtils.remove("auth");
        }

        // Observers are notified before setTgid runs below.
        notifyUserInfo();

        // When logged out, tgid falls back to the channel read from the APK; otherwise the user's
        // own tgid is used.
        AppUtils.setTgid(userInfo == null ? AppUtils.getChannelFromApk() : userInfo.getTgid());
    }

    public void notifyUser(UserInfoBean userInfoBean) {
        // A user must already be set, or this throws NullPointerException. Fields not copied here,
        // such as auth, keep their old values.
        this.userInfoBean.setUid(userInfoBean.getUid());
        this.userInfoBean.setUsername(userInfoBean.getUsername());
        this.userInfoBean.setChongzhi(userInfoBean.getChongzhi());
        this.userInfoBean.setPingtaibi(userInfoBean.getPingtaibi());
        this.userInfoBean.setGold(userInfoBean.getGold());
        this.userInfoBean.setTgid(userInfoBean.getTgid());
        notifyUserInfo();
    }

    public void notifyUserInfo() {
        setChanged();
        // Observers receive the current bean, which is null after a logout.
        notifyObservers(userInfoBean);
    }

    public boolean isLogined(){
        return this.userInfoBean!=null;
    }

    /**
     * false 未绑定支付宝
     * true 已绑定支付宝
     */
    public boolean isBindAlipay(){
        if(userInfoBean==null){
            return false;
        }
        return false;
    }

}
