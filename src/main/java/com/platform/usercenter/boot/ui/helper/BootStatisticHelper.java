/*
 * Names the active network for the boot login statistics by reading the active network's
 * capabilities from ConnectivityManager.
 */
package com.platform.usercenter.boot.ui.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Facts the boot login statistics carry: the network the device is on ("wifi", "mobile",
 * "other" or "none").
 */
public final class BootStatisticHelper {

    private BootStatisticHelper() {
    }

    public static String getNetwork(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context, a missing service, no active network or no capabilities all end as
        // "none".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Wi-Fi is tested before cellular, so a network reporting both transports counts as
        // "wifi"; any other transport, such as Ethernet, gives "other".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        return "other";
    }
}
