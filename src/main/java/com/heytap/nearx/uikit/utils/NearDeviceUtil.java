/*
 * Reports a version code that callers compare to decide on features.
 */
package com.heytap.nearx.uikit.utils;

/** Facts about the device the kit runs on. */
public class NearDeviceUtil {

    /**
     * The version code of the maker's OS layer. Only the maker's own system images have that
     * layer; on any other Android device (and here) there is none, and the code is 0, so the
     * features that need it stay off.
     */
    public static int getOsVersionCode() {
        return 0;
    }
}
