/*
 * XORs each byte of the string's default-charset encoding with num and decodes the result in that
 * charset; null or empty input returns an empty string.
 */
package com.platform.usercenter.ac.env;

import android.text.TextUtils;

public class UrlUtils {

    public static String encrypt(String urlStr, int num) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        byte[] bt = urlStr.getBytes();
        for (int i = 0; i < bt.length; i++) {
            bt[i] ^= num;
        }
        String str=new String(bt);
        return str;
    }
}
