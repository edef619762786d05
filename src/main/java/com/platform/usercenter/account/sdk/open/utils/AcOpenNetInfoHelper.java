/*
 * Names the active network's transport for request headers by reading the capabilities of
 * ConnectivityManager's active network; no service or no capabilities gives "NONE".
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** The kind of network the device is on, as the request headers name it. */
public final class AcOpenNetInfoHelper {

    private AcOpenNetInfoHelper() {
    }

    /** "WIFI", "MOBILE", "ETHERNET", or "NONE" when there is no network. */
    public static String getNetTypeId(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "NONE";
        }
        // The checks run in order, so a network that reports both Wi-Fi and cellular transports is
        // named "WIFI".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        // Any other transport, such as Bluetooth alone, falls through to "NONE" like a missing
        // network.
        return "NONE";
    }
}
