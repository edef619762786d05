/*
 * Receives broadcasts but does nothing with them: onReceive leaves the context and intent unused.
 */
package com.heytap.usercenter.accountsdk.utils.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserCenterSupportLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
