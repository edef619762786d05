/*
 * Listens for the account's logout action. When it matches, it wipes the stored open-path account
 * rows on an IO thread and then calls each registered ILogoutCallback. handleLogout is public and
 * static, so the same clearing and notifying can run without a broadcast.
 */
package com.platform.usercenter.account.sdk.open.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.account.ams.ILogoutCallback;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open path's logout receiver, registered at run time by AcOpenAccountManager.init: on the
 * account's logout broadcast it clears the stored account and tells every registered callback.
 */
public class AcOpenAccountOperateReceiver extends BroadcastReceiver {
    private static final String TAG = "AcOpenAccountOperateReceiver";

    /** The host's logout callbacks, kept across receiver instances. */
    public static final List<ILogoutCallback> logoutCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which never matches, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        AcLogUtil.i(TAG, "onReceive action = " + action);
        if (action != null && TextUtils.equals(AcOpenConstant.getActionLogoutXor8(), action)) {
            handleLogout(context);
        }
    }

    public static void handleLogout(Context context) {
        // The background task captures only the application context, never the receiver's context.
        final Context appContext = context.getApplicationContext();
        AcThreadPoolUtils.runOnIoThread(() -> AcOpenStorageHelper.getInstance(appContext).cleanAllDB());
        AcLogUtil.i(TAG, "callback to biz. size: " + logoutCallbacks.size());
        // The callbacks run on the calling thread at once and do not wait for the IO clear to
        // finish. The CopyOnWriteArrayList iterates over a snapshot, so a callback may add or
        // remove callbacks without a ConcurrentModificationException.
        for (ILogoutCallback callback : logoutCallbacks) {
            callback.onLogout();
        }
    }
}
