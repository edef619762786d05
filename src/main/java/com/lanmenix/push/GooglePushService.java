/*
 * Receives Firebase Cloud Messaging callbacks and hands them to GooglePush. Each data message is
 * turned into its sender, its recipient and a JSON string of its data map, and each token change
 * becomes a refresh notice without the token value.
 */
package com.lanmenix.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.LogUtil2;

public class GooglePushService extends FirebaseMessagingService {

    private static final String TAG = "GooglePushService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.getData() == null) {
            return;
        }

        // The catch also covers the forwarding call, so an exception thrown by the push listener
        // is logged as a JSON error and not rethrown.
        try {
            String from = remoteMessage.getFrom();
            String to = remoteMessage.getTo();
            String extra = JsonUtil2.toJson(remoteMessage.getData());
            LogUtil2.log(TAG, "onMessageReceived:from:" + from + ",to:" + to + ",jsonData:" + extra);
            GooglePush.getInstance().redirectHandlePushNotify(from, to, extra);
        } catch (Exception e) {
            LogUtil2.log(TAG, "json error");
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        GooglePush.getInstance().redirectRefreshPushToken();
        LogUtil2.log(TAG, "onNewToken");
    }
}
