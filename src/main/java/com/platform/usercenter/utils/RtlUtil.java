/*
 * Wraps a name in Unicode's left-to-right embedding and pop-directional-formatting marks, only
 * when the default locale lays text out right to left, so a number or address keeps its order.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** Shows account names (phone numbers, e-mails) left to right inside right-to-left text. */
public final class RtlUtil {
    private static final char LEFT_TO_RIGHT_EMBEDDING = '\u202A';
    private static final char POP_DIRECTIONAL_FORMATTING = '\u202C';

    private RtlUtil() {
    }

    public static String getRtlShowName(String name) {
        // A null or empty name comes back unchanged, with no marks added.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            return LEFT_TO_RIGHT_EMBEDDING + name + POP_DIRECTIONAL_FORMATTING;
        }
        return name;
    }
}
