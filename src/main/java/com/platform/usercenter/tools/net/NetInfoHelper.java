/*
 * Reads the active network through ConnectivityManager's NetworkInfo, treating a null context,
 * service or network as no network, and resolves host names.
 */
package com.platform.usercenter.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/** Network state checks. */
public final class NetInfoHelper {
    private NetInfoHelper() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when there is no active network, which isConnectNet reads as offline and
        // getNetTypeId as -1.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnectNet(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** The active network's type, -1 when there is none. */
    @SuppressWarnings("deprecation")
    public static int getNetTypeId(Context context) {
        NetworkInfo info = active(context);
        // Otherwise a ConnectivityManager TYPE_ value, such as TYPE_WIFI or TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }

    public static String getHostAddress(String host) {
        try {
            // A DNS lookup that can block; any failure, an unknown host included, gives "".
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
