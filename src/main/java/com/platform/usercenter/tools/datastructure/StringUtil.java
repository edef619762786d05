/*
 * Small string checks: emptiness through Android's TextUtils, a test for the text "null", a
 * password rule that returns a numbered code, and builders for comma-separated "?" lists.
 */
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
        // Trimming first means "  NULL " also counts, as does a string of only spaces.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** A password is legal when it is 6 to 16 characters of letters, digits or ASCII symbols, with a letter and a digit. */
    /** 0 for a legal password; 1 empty, 2 a length outside 6..16, 3 other than printable ASCII with a letter and a digit. */
    public static int checkPswIsLegal(String password) {
        if (password == null || password.isEmpty()) return 1;
        if (password.length() < 6 || password.length() > 16) return 2;
        boolean letter = false, digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            // Any character outside '!'..'~', such as a space, ends the check with 3; symbols pass
            // but count as neither letter nor digit, so "abc123" gives 0 and "abc!!!" gives 3.
            if (c < 0x21 || c > 0x7e) return 3;
            if (Character.isLetter(c)) letter = true;
            else if (Character.isDigit(c)) digit = true;
        }
        return letter && digit ? 0 : 3;
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    /** Appends count "?" placeholders separated by commas. */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        // A count of 3 appends "?,?,?"; zero or a negative count appends nothing.
        for (int i = 0; i < count; i++) {
            if (i > 0) builder.append(',');
            builder.append('?');
        }
    }
}
