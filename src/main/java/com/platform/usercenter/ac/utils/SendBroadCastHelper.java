/*
 * Builds the sign-in and profile broadcast intents and picks their delivery: an explicit package
 * when one is named, otherwise the component-permission route through BroadcastHelper. The login
 * path runs through sendLoginResultBroadcast, which the fail and cloud helpers reuse. The last two
 * methods use the static BaseApp.mContext, so it must be set before they run.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.utils.NotificationConstants;

/**
 * The account's broadcasts about a sign-in: its result to the app that asked for it, and the
 * account, profile and avatar changes to the apps that follow them.
 */
public final class SendBroadCastHelper {
    /**
     * The UserEntity result value that marks a successful sign-in; sendLoginResultToCloudAppIfNeed
     * forwards only entities carrying it.
     */
    private static final int LOGIN_SUCCESS = 30001001;

    private SendBroadCastHelper() {
    }

    /** The sign-in result (a UserEntity) to the app that asked for it. */
    public static void sendLoginResultBroadcast(Context context, String packageName, UserEntity entity) {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN);
        // With a package the intent is explicit and is sent without a permission; without one it
        // goes to every app holding the component permission.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.putExtra(NotificationConstants.EXTRA_BROADCAST_ACTION_USERENTITY_KEY, entity);
        if (TextUtils.isEmpty(packageName)) {
            BroadcastHelper.sendComponentSafeBroadcast(context, intent);
            return;
        }
        context.sendBroadcast(intent);
    }

    /** A failed or cancelled sign-in to the app that asked for it. */
    public static void sendLoginFailBroadcast(Context context, String packageName, int code, String message) {
        // Empty strings fill the UserEntity's last two fields, so a failure travels the same route
        // as a success.
        sendLoginResultBroadcast(context, packageName, new UserEntity(code, message, "", ""));
    }

    /** A successful sign-in for another app is also handed to the cloud app when it is installed. */
    public static void sendLoginResultToCloudAppIfNeed(Context context, String packageName, UserEntity entity) {
        String cloud = NotificationConstants.HT_PKGNAME_OCLOUD;
        // Stops for a null entity, a result other than success, a sign-in whose target is already
        // the cloud package, or a device without the cloud app installed.
        if (entity == null || entity.getResult() != LOGIN_SUCCESS || cloud.equals(packageName)
                || !ApkInfoHelper.hasAPK(context, cloud)) {
            return;
        }
        sendLoginResultBroadcast(context, cloud, entity);
    }

    /** A profile change (business type, old and new value; empty for a whole refresh). */
    public static void sendUserInfoChangedBroadcast(Context context, String businessType, String oldValue, String newValue) {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED);
        intent.putExtra(NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE, businessType);
        intent.putExtra(NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE, oldValue);
        intent.putExtra(NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE, newValue);
        // Unlike the avatar change, this goes to every permission holder rather than to one
        // package.
        BroadcastHelper.sendComponentSafeBroadcast(context, intent);
    }

    /** The new avatar (a URL or Base64 image) to one app, with the given intent flags. */
    public static void sendChangeAvatarBroadcast(Context context, int flags, String packageName, String avatar) {
        // Only this method checks for a null context; it returns without sending.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_CHANGE_AVATAR);
        intent.addFlags(flags);
        // A null packageName leaves the intent with no target package, and receivers need no
        // permission.
        intent.setPackage(packageName);
        intent.putExtra(NotificationConstants.EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR, avatar);
        context.sendBroadcast(intent);
    }

    /** The signed-in account (JSON) to the apps that hold the component permission. */
    public static void sendComponentSafeLoginSuccess(String accountJson) {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE);
        intent.putExtra(NotificationConstants.EXTRA_BROADCAST_USERCENTER_LOGIN_DATA, accountJson);
        BroadcastHelper.sendComponentSafeBroadcast(BaseApp.mContext, intent);
    }

    /** Tells this app that the account and its tokens were stored anew. */
    public static void sendAccountRefreshSuccess() {
        Intent intent = new Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS);
        // Setting the package keeps the refresh notice inside this app.
        intent.setPackage(BaseApp.mContext.getPackageName());
        BaseApp.mContext.sendBroadcast(intent);
    }
}
