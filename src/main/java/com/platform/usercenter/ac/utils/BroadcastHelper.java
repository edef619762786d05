/*
 * Sends account broadcasts: sendComponentSafeBroadcast limits receivers to apps holding
 * HT_PERMISSION_COMPONENT_SAFE, and the logout helper builds its intent and routes it through that
 * method, while the older logout action instead goes only to this package and asks no permission.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.ac.heytap.UCHeyTapConstant;
import com.platform.usercenter.utils.NotificationConstants;

/** The account's broadcasts to the apps that hold the component permission. */
public final class BroadcastHelper {
    /** Whether the logout was made from the account settings. */
    public static final String EXTRA_FROM_SETTING = "fromSetting";

    private BroadcastHelper() {
    }

    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        // The system skips receivers that lack the permission; a package already set on the intent
        // still narrows delivery further.
        context.sendBroadcast(intent, UCHeyTapConstant.HT_PERMISSION_COMPONENT_SAFE);
    }

    /** Tells the apps that hold the component permission that the account signed out. */
    public static void sendLogoutBroadcast(Context context, boolean fromSetting) {
        Intent intent = new Intent(NotificationConstants.ACTION_HEYTAP_ACCOUNT_LOGOUT);
        intent.putExtra(EXTRA_FROM_SETTING, fromSetting);
        sendComponentSafeBroadcast(context, intent);
    }

    /** The older logout action, sent within this app. */
    public static void SendOldLogoutActionToPkg(Context context) {
        Intent intent = new Intent(NotificationConstants.ACTION_RECEIVE_ACCOUNT_LOGOUT);
        // setPackage keeps delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
