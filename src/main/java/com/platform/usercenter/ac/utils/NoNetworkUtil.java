/*
 * Maps a failed request to a display state from the active network's capabilities: no active
 * network becomes airplane mode or no connection, a captive portal becomes the sign-in state, else
 * the HTTP status passes through. getNetStatusMessage turns any of these into text, and
 * onClickLoginBtn opens Wi-Fi settings for the sign-in state.
 */
package com.platform.usercenter.ac.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.platform.usercenter.R;

/**
 * The account screens' network states: 0 airplane mode, 2 a network that asks to sign in first, 3
 * no connection; any other value is the server's HTTP status. Their messages, and the system
 * screen that fixes the sign-in case.
 */
public final class NoNetworkUtil {
    public static final int STATE_AIRPLANE = 0;
    public static final int STATE_NEED_LOGIN = 2;
    /**
     * These values share one int with the HTTP statuses getNetStatusCode passes through, so
     * getNetStatusMessage reads 0, 2 and 3 as device states.
     */
    public static final int STATE_NO_CONNECTION = 3;

    private NoNetworkUtil() {
    }

    public static boolean isAirplaneMode(Context context) {
        // The flag is stored as an int; the default 0 treats a missing setting as airplane mode
        // off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnectNet(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** The state behind a failed HTTP answer: the device's own state when it is offline, else the status. */
    public static int getNetStatusCode(Context context, int httpStatusCode) {
        NetworkCapabilities caps = capabilities(context);
        // No active network: airplane mode gives 0, otherwise 3, whatever the HTTP status was.
        if (caps == null) {
            return isAirplaneMode(context) ? STATE_AIRPLANE : STATE_NO_CONNECTION;
        }
        // A captive portal overrides the HTTP status: a 302 from the portal becomes 2.
        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            return STATE_NEED_LOGIN;
        }
        return httpStatusCode;
    }

    public static String getNetStatusMessage(Context context, int netStatus) {
        switch (netStatus) {
            case STATE_AIRPLANE:
            case STATE_NO_CONNECTION:
                return context.getString(R.string.ac_network_status_tips_no_connect);
            case STATE_NEED_LOGIN:
                return context.getString(R.string.network_status_tips_need_authenticate);
            // Every other value, any HTTP status such as 404 or 500 included, shows the
            // server-error text.
            default:
                return context.getString(R.string.ac_ui_network_status_tips_server_error);
        }
    }

    /** A network that asks to sign in: the Wi-Fi screen, where the system offers its login page. */
    public static void onClickLoginBtn(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No settings screen on this device: nothing to open.
        }
    }
}
