package com.lanmenix.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The state of the device's active network.
 */
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER
    }

    private static NetworkCapabilities capabilities() {
        Context context = AppContextHolder.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getNetworkCapabilities(manager.getActiveNetwork());
    }

    public static boolean isConnected() {
        NetworkCapabilities caps = capabilities();
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static NetworkType getNetworkType() {
        NetworkCapabilities caps = capabilities();
        if (caps == null) {
            return NetworkType.NETWORK_NO;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_MOBILE;
        }
        return NetworkType.NETWORK_OTHER;
    }
}
