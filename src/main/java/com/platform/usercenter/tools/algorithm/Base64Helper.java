/*
 * Both directions go through UTF-8 and return "" instead of null.
 */
package com.platform.usercenter.tools.algorithm;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of UTF-8 text, for tokens kept in the account manager and request headers. */
public final class Base64Helper {
    private Base64Helper() {
    }

    /** "" for empty text. */
    public static String base64Encode(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // NO_WRAP leaves out line breaks, so the result fits on one header line.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** "" for empty text or text that is not Base64. */
    public static String base64Decode(String text) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            // DEFAULT also accepts input with line breaks. Bytes that are not valid UTF-8 become
            // replacement characters instead of failing.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
