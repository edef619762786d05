package com.lanmenix.base.util;

/**
 * The connection check of {@link NetworkUtils}, under the name some callers use.
 */
public class NetworkStateUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }
}
