/*
 * Fingerprints an installed package by its signing certificate. It looks the package up with
 * GET_SIGNATURES, takes the MD5 of the first signature's bytes and writes it as lower-case hex.
 * Any failure, such as an unknown package name, is logged and gives the empty string.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.platform.usercenter.common.util.AcLogUtil;

import java.security.MessageDigest;

/** The signing certificate of an installed package, as the server identifies the app by it. */
public final class AcOpenPackageSignUtil {
    private static final String TAG = "AcOpenPackageSignUtil";

    private AcOpenPackageSignUtil() {
    }

    /** The MD5 (lower-case hex) of the package's first signature; "" when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getSignFormPackage(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature counts; a package with none gives "" rather than an
            // exception.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0..255, so -1 prints "ff" and not a negative;
                // each byte gives two digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "getSignFormPackage error: " + e.getMessage());
            return "";
        }
    }
}
