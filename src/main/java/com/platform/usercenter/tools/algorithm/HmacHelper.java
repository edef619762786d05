/*
 * One stateless method: a Mac keyed with the UTF-8 bytes of the key signs the UTF-8 bytes of the
 * data.
 */
package com.platform.usercenter.tools.algorithm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 signature of a text, Base64 without line breaks; "" when it can't be made. */
public final class HmacHelper {
    private static final String ALGORITHM = "HmacSHA256";

    private HmacHelper() {
    }

    public static String hmacSign(String key, String data) {
        // A null key or null data returns "" without signing.
        if (key == null || data == null) {
            return "";
        }
        try {
            // A fresh Mac on each call, because Mac objects keep state and are not shared between
            // threads.
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] sign = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The 32-byte HMAC-SHA256 result encodes to 44 Base64 characters.
            return Base64.encodeToString(sign, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
