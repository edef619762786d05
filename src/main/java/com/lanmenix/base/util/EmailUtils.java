package com.lanmenix.base.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class EmailUtils {

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isEmail(CharSequence email) {
        return isValidEmail(email);
    }

    /** Whether the whole text matches the regular expression; false for empty input. */
    public static boolean matchesRegex(String regex, CharSequence text) {
        return !TextUtils.isEmpty(regex) && text != null && Pattern.matches(regex, text);
    }

    public static boolean matches(String regex, CharSequence text) {
        return matchesRegex(regex, text);
    }
}
