package com.quavizo.btgamesy.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @Description: 推送SDK运行所在的服务
 * Given to PushManager.initialize; the push SDK runs in it, so it has no work of its own.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
