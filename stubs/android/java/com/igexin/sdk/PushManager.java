package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point (com.igexin.sdk.PushManager). The push service is not
 * rebuilt: initialize starts the app's push service, and registerPushIntentService hands a client
 * id (32 hex digits, one per process) to the registered GTIntentService subclass. deliver(Context,
 * byte[]) is the stand-in's own entry for a pushed message: a run or a test calls it, and the
 * payload reaches the same subclass's onReceiveMessageData. Both hand-offs are Intents posted to
 * the main thread (see GTIntentService); a test idles the main looper to let them run.
 */
public class PushManager {

    private volatile static PushManager instance;

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private volatile Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentServiceClass) {
        intentServiceClass = userIntentServiceClass;
        Intent intent = new Intent(context, userIntentServiceClass)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        GTIntentService.dispatch(context, intent);
    }

    /**
     * Pushes one message to the intent service that registerPushIntentService named.
     */
    public static void deliver(Context context, byte[] payload) {
        Intent intent = new Intent(context, getInstance().intentServiceClass)
                .setAction(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        GTIntentService.dispatch(context, intent);
    }
}
