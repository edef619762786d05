package com.platform.usercenter.ac.support.security;

import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * RSA for the biometric binding: the AES key of the bound data goes to the server encrypted with
 * the server's biometric public key. That key is not in these sources, so it is a setting: the
 * system property "account.biometric.key" (Base64 X.509), as the account hosts are.
 */
public final class RSAUtil {
    public static final String PROPERTY_BIOMETRIC_KEY = "account.biometric.key";
    private static final String TAG = "RSAUtil";

    private RSAUtil() {
    }

    /** data encrypted with the biometric public key; null when no key is set or it fails. */
    public static String encryptBiometricByPublicKey(String data) {
        String key = System.getProperty(PROPERTY_BIOMETRIC_KEY, "");
        if (TextUtils.isEmpty(key) || data == null) {
            UCLogUtil.e(TAG, "no biometric public key");
            return null;
        }
        try {
            return RsaCoder.encryptByPublicKey(data, key);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "encryptBiometricByPublicKey " + e);
            return null;
        }
    }
}
