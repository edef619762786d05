/*
 * Fallback helpers for DataSafe implementations: the versioned calls ignore the version and
 * delegate to the plain methods, and the sub-version is always 0.
 */
package com.platform.usercenter.account.sdk.open.security;

public final class DataSafeDefaults {
    private DataSafeDefaults() {
    }

    public static String decryptWithVersion(DataSafe receiver, String str, int i) {
        return receiver.decrypt(str);
    }

    public static String encryptWithVersion(DataSafe receiver, String str, int i) {
        return receiver.encrypt(str);
    }

    public static int getSubVersion(DataSafe receiver) {
        return 0;
    }
}
