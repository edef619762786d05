/*
 * Receives HeyTap data messages through the compatibility callback service and hands non-empty
 * content to PushHelper. After that it stops the service and ends the whole process if
 * AppContextHolder reports no live activity.
 */
package com.lanmenix.store.common.push.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.store.common.push.PushHelper;

import java.util.List;

/**
 * Handles OPPO push data messages.
 */
public class OppoQBelowPushService extends CompatibleDataMessageCallbackService {
    public void onMessageReceived(Context context, DataMessage message) {
        if (message == null) {
            return;
        }
        // A null message or empty content returns early, before stopSelf, so in that case the
        // service is not stopped and the process is not ended.
        String content = message.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LogUtil2.info("realmeAllLog", "OppoQBelowPushService onMessageReceived:" + content);
        PushHelper.get().handleNotify(content);
        stopSelf();
        //exit when no activity is alive
        List<Activity> activities = AppContextHolder.activities;
        // A null activity list is treated the same as an empty one.
        if (activities == null || activities.size() == 0) {
            LogUtil2.info("realmeAllLog", "OppoQBelowPushService onMessageReceived,closeApp");
            System.exit(0);
        }
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // The superclass handling runs first, then the message goes through onMessageReceived.
        super.processMessage(context, dataMessage);
        onMessageReceived(context, dataMessage);
    }
}
