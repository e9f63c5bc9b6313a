package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the push SDK's receiving service (com.igexin.sdk.GTIntentService). The push
 * service is not rebuilt: PushManager hands the client id and each pushed payload to the
 * registered subclass through an Intent (ACTION_CLIENT_ID with EXTRA_CLIENT_ID, ACTION_MESSAGE
 * with EXTRA_PAYLOAD), and onHandleIntent turns it into onReceiveClientId or onReceiveMessageData.
 * <p>
 * The hand-off does not go through startService (under Robolectric a started service never
 * runs): it builds a fresh instance of the registered class, attaches the application context to
 * it, and calls onHandleIntent on the main thread. So the callbacks run on the main thread, and
 * onCreate/onDestroy of that instance are never called.
 */
public abstract class GTIntentService extends IntentService {

    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    /**
     * Posts the intent to a new instance of its component's class, on the main thread.
     */
    static void dispatch(final Context context, final Intent intent) {
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            GTIntentService service;
            try {
                service = (GTIntentService) Class.forName(intent.getComponent().getClassName()).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + intent.getComponent().getClassName(), e);
            }
            service.attachBaseContext(appContext);
            service.onHandleIntent(intent);
        });
    }
}
