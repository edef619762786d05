/*
 * Offers strict checks, full regular expressions on the trimmed text, and loose checks that only
 * look for an @ or a digits-and-dashes shape; all give false on null or empty input.
 */
package com.platform.usercenter.ac.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Tells an account name typed on the login screens: a phone number or an email address. */
public final class PatternUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");

    private PatternUtils() {
    }

    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }

    /** Digits only (an optional leading +), 6 to 15 of them. */
    public static boolean isMobileNum(String s) {
        return !TextUtils.isEmpty(s) && MOBILE.matcher(s.trim()).matches();
    }

    /** Anything with an @ counts as an email here, so the screens pick the email form early. */
    public static boolean matchEmailSimple(String s) {
        return !TextUtils.isEmpty(s) && s.contains("@");
    }

    /** A name made only of digits, spaces, dashes and a leading +. */
    public static boolean matchMobileSimple(String s) {
        // Spaces and dashes may appear anywhere after the optional +, so "138 1234-5678" passes
        // here while the strict MOBILE pattern rejects it.
        return !TextUtils.isEmpty(s) && s.trim().matches("^\\+?[\\d\\s-]+$");
    }
}
