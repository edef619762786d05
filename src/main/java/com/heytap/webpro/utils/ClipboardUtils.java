/*
 * Copies text to the system clipboard as a plain-text clip, replacing whatever was there.
 */
package com.heytap.webpro.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts a page's text on the system clipboard. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; only its text is set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
