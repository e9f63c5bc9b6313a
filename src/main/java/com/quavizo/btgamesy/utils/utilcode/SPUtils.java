/*
 * Wraps one private SharedPreferences file, opened by name in the constructor; every write goes
 * through apply, which updates memory at once and writes to disk in the background.
 */
package com.quavizo.btgamesy.utils.utilcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: SharedPreferences 读写，一个实例对应一个 SP 文件
 */
public class SPUtils {

    private SharedPreferences sp;

    /**
     * @param spName SP 文件名
     */
    public SPUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply returns without waiting for disk, so a read right after sees the new value, but a
        // process kill may lose it.
        sp.edit().putString(key, value).apply();
    }

    /**
     * @return 没有存过时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * @return 没有存过时返回 false
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
