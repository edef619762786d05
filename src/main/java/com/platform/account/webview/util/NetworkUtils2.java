/*
 * Tells whether a network is connected and picks the error view's tip text for a network state. It
 * also opens the system settings screens that fix that state, all through one start helper.
 */
package com.platform.account.webview.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.platform.account.webview.R;
import com.platform.account.webview.widget.NetStatusErrorView;

/** Network state for the error view, and the system screens that fix it. */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openNetworkSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** A network that asks to sign in first: open the Wi-Fi screen, where the system offers its login page. */
    public static void startAuthenticate(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static String getErrorTips(Context context, int state) {
        // No network and no connection share one tip. Any state other than these three gives "".
        switch (state) {
            case NetStatusErrorView.STATE_NO_NETWORK:
            case NetStatusErrorView.STATE_NO_CONNECTION:
                return context.getString(R.string.network_status_tips_no_connect);
            case NetStatusErrorView.STATE_AUTH_REQUIRED:
                return context.getString(R.string.network_status_tips_need_authenticate);
            default:
                return "";
        }
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity has no task of its own, so the screen is started in a
        // new task; Android refuses such a start without this flag.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error("NetworkUtils2", e);
        }
    }
}
