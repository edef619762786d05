/*
 * Receives HeyTap data messages through the standard callback service and hands non-empty content
 * to PushHelper. After that it stops the service and ends the process if AppContextHolder reports
 * no live activity.
 */
package com.lanmenix.store.common.push.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.store.common.push.PushHelper;

import java.util.List;

/**
 * Handles OPPO push data messages.
 */
public class OppoQPushService extends DataMessageCallbackService {
    public void onMessageReceived(Context context, DataMessage message) {
        if (message == null) {
            return;
        }
        // A null message or empty content returns early, so stopSelf and the exit check are
        // skipped.
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LogUtil2.info("realmeAllLog", "OppoQPushService onMessageReceived:" + content);
        PushHelper.get().handleNotify(content);
        stopSelf();
        //exit when no activity is alive
        List<Activity> activities = AppContextHolder.activities;
        // A null activity list counts as no live activity, the same as an empty one.
        if (activities == null || activities.size() == 0) {
            LogUtil2.info("realmeAllLog", "OppoQPushService onMessageReceived,closeApp");
            System.exit(0);
        }
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The superclass processing runs before the message is routed to onMessageReceived.
        super.processMessage(context, dataMessage);
        onMessageReceived(context, dataMessage);
    }
}
