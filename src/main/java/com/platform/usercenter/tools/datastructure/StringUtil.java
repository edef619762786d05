package com.platform.usercenter.tools.datastructure;

import android.text.TextUtils;

/** String checks used by the account code. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** Empty, blank, or the text "null". */
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** A password is legal when it is 6 to 16 characters of letters, digits or ASCII symbols, with a letter and a digit. */
    public static boolean checkPswIsLegal(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) return false;
        boolean letter = false, digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < 0x21 || c > 0x7e) return false;
            if (Character.isLetter(c)) letter = true;
            else if (Character.isDigit(c)) digit = true;
        }
        return letter && digit;
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    /** Appends count "?" placeholders separated by commas. */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            if (i > 0) builder.append(',');
            builder.append('?');
        }
    }
}
