/*
 * Receives Firebase messages and token changes and hands them to the shared GooglePush instance.
 * An incoming payload from Q() is decoded with DataCodec and parsed as JSON, and its "message"
 * field is forwarded. A new token triggers the refresh on the push state listener.
 */
package com.rm.third.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rm.base.network.DataCodec;
import com.lanmenix.base.util.LogUtil2;

public class GooglePushService extends FirebaseMessagingService {

    private static final String TAG = "GooglePushService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.Q() == null) {
            return;
        }
        // Any decode or parse exception is caught and only logged, including a null parse result,
        // so a malformed payload is dropped.
        try {
            String string = remoteMessage.Q();
            LogUtil2.info(TAG, "onMessageReceived:" + string);
            JSONObject object = JSON.parseObject(DataCodec.decode(string));
            String messageContent = object.getString("message");
            GooglePush.getInstance().redirectHandlePushNotify(messageContent);
        } catch (Exception e) {
            LogUtil2.info(TAG, "json error");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        GooglePush.getInstance().redirectRefreshPushToken();
        LogUtil2.info(TAG, "onNewToken:" + token);

    }


}
