package com.quavizo.btgamesy.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quavizo.btgamesy.db.MessageBean;
import com.quavizo.btgamesy.db.MessageDb;
import com.quavizo.btgamesy.model.MessageModel;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * @Description: 接收推送的服务
 * Keeps the client id for login and register, and stores each pushed message as unread.
 */
public class PushIntentService extends GTIntentService {

    /**
     * The id this device is pushed to. HttpApiHolder sends it with login, register and auth login.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.e("onReceiveClientId -> clientid = " + clientid);
        new SPUtils(context, "BTGame_GeneralSettings").putString("client_id", clientid);
    }

    /**
     * The payload is a message as JSON: mid, add_time (seconds), msg, title, page_type, gameid
     * and newsid. An absent gameid or newsid is "0" (no page to open), an absent add_time the time
     * of arrival.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String payload = new String(msg.getPayload(), StandardCharsets.UTF_8);
        Logger.e("onReceiveMessageData -> " + payload);
        try {
            JSONObject json = new JSONObject(payload);
            final MessageBean messageBean = new MessageBean(json.optString("mid"),
                    json.optLong("add_time", System.currentTimeMillis() / 1000),
                    json.optString("msg"),
                    json.optString("title"),
                    0,
                    json.optInt("page_type"),
                    json.optString("gameid", "0"),
                    json.optString("newsid", "0"));
            MessageDb.saveMessage(messageBean);
            // Observers update views, so they hear of it on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> MessageModel.getInstance().post(1, messageBean));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
