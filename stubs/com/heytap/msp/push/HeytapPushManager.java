// Stand-in for the push SDK's manager (the device push service is a host and none runs
// here): it keeps the app key, secret and callback, reports that the device has no push service,
// and answers every request through the callback with an error code, as a device without the
// service does.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    /** Code given to the callback when no push service is on the device. */
    public static final int CODE_NO_SERVICE = -2;

    private static Context context;
    private static String appKey;
    private static String appSecret;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context ctx, boolean debug) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void setAppKeySecret(String key, String secret) {
        appKey = key;
        appSecret = secret;
    }

    public static boolean isSupportPush(Context ctx) {
        // This is always false in this stub; the push SDK reports whether the device runs its push
        // service.
        return false;
    }

    public static void register(Context ctx, String key, String secret, ICallBackResultService resultService) {
        init(ctx, false);
        setAppKeySecret(key, secret);
        callback = resultService;
        getRegister();
    }

    public static void getRegister() {
        if (callback != null) {
            callback.onRegister(CODE_NO_SERVICE, null);
        }
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(CODE_NO_SERVICE);
        }
    }

    public static void getPushStatus() {
        if (callback != null) {
            callback.onGetPushStatus(CODE_NO_SERVICE, 0);
        }
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}
