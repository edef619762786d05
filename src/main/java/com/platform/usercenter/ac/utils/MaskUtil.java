/*
 * Masks phone numbers and email names by keeping a fixed prefix and suffix and putting one
 * asterisk in place of each character between, so the length stays the same.
 */
package com.platform.usercenter.ac.utils;

import android.text.TextUtils;

/** Hides most of a phone number or an email name before it is shown. */
public final class MaskUtil {

    private MaskUtil() {
    }

    /** Keeps the first three and last four digits: 13812345678 -> 138****5678; short numbers stay. */
    public static String maskMobile(String mobile) {
        // Under 8 characters the number comes back as is: 1234567 stays, while 12345678 becomes
        // 123*5678.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 8) {
            return mobile;
        }
        int end = mobile.length() - 4;
        StringBuilder sb = new StringBuilder(mobile.substring(0, 3));
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(mobile.substring(end)).toString();
    }

    /** Keeps the first two characters of the name and the domain: abcdef@x.com -> ab****@x.com. */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int at = email.indexOf('@');
        if (at <= 2) {
            return email;
        }
        StringBuilder sb = new StringBuilder(email.substring(0, 2));
        for (int i = 2; i < at; i++) {
            sb.append('*');
        }
        return sb.append(email.substring(at)).toString();
    }
}
