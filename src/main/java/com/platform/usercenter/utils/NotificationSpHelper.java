/*
 * Reads and writes preference values with fixed keys through the static helpers inherited from
 * SPreferenceCommonHelper. The values are the startup permission tip flag, the message box upload
 * time and the last trigger time.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

public class NotificationSpHelper extends SPreferenceCommonHelper {

    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";
    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";

    private final static String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";


    /**
     * 不再提示 启动页权限说明
     */
    public static boolean getCTAStartupTip(Context applicationContext) {
        // Defaults to false when never stored, so the tip is not suppressed on a fresh install.
        return getBoolean(applicationContext, CTA_STARTUP_TIP_NOMORE, false);
    }

    /**
     * 是否需要显示启动页提示框
     */
    public static boolean shouldShowStartupTipDialog(Context applicationContext) {

        // Returns the inverse of the stored flag, so the dialog shows until the flag is set to
        // true.
        boolean aBoolean = getCTAStartupTip(applicationContext);
        if (aBoolean) {
            return false;
        }

        return true;
    }

    public static long getMessageServiceExecuteTime(Context applicationContext) {
        // Returns 0 when no time has been written yet.
        return getLong(applicationContext, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0L);
    }

    public static void setMessageServiceExecuteTime(Context applicationContext, long time) {
        // Writes under the same public key that getMessageServiceExecuteTime reads.
        setLong(applicationContext, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, time);
    }


    public static long getLastTriggerTime(Context applicationContext) {
        return getLong(applicationContext, KEY_LAST_TRIGGER_TIME);
    }

}
