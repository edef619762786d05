/*
 * Puts plain text on the system clipboard and offers string checks that all delegate to TextUtils.
 * Methods with different names but the same parameters give the same results.
 */
package com.lanmenix.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Copies text to the clipboard, and the string checks used beside it.
 */
public class ClipboardUtil {

    /** Puts the text on the clipboard under the label; false when there is no clipboard. */
    public static boolean copyText(Context context, String label, String text) {
        if (context == null) {
            return false;
        }
        // A missing clipboard manager is reported as false instead of failing.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        // The new clip replaces whatever was on the clipboard.
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }

    public static boolean copy(Context context, String label, String text) {
        return copyText(context, label, text);
    }

    public static boolean copyToClipboard(Context context, String label, String text) {
        return copyText(context, label, text);
    }

    public static boolean isEmpty(CharSequence text) {
        // TextUtils.isEmpty is true for null and for length 0; whitespace does not count as empty.
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValid(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        // TextUtils.equals treats two nulls as equal and compares content, so a String and a
        // StringBuilder holding the same characters match.
        return TextUtils.equals(a, b);
    }

    public static boolean isEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameValue(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // A static two-argument overload, not Object.equals; it always uses the TextUtils
        // comparison.
        return TextUtils.equals(a, b);
    }
}
