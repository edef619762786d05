/*
 * Starts from the given user agent, or "" for null. It appends pairs in a fixed order: themeColor,
 * isOpenSdk, brand, then any appended later.
 */
package com.platform.account.webview.util;

import android.content.Context;
import android.util.TypedValue;

/** Builds the container's user agent: the WebView's own, then " key/value" for each value the pages read. */
public final class UserAgentHelper {
    private final StringBuilder ua;

    private UserAgentHelper(String ua) {
        this.ua = new StringBuilder(ua == null ? "" : ua);
    }

    public static UserAgentHelper create(String ua, Context context, int colorAttr, boolean isOpenSdk, String brand) {
        UserAgentHelper helper = new UserAgentHelper(ua);
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(colorAttr, value, true)) {
            // Eight hex digits of the resolved ARGB value: 0xFF336699 gives "#FF336699". An
            // attribute that does not resolve adds no themeColor.
            helper.append("themeColor", String.format("#%08X", value.data));
        }
        return helper.append("isOpenSdk", isOpenSdk ? "1" : "0").append("brand", brand);
    }

    public UserAgentHelper append(String key, String value) {
        // Null or empty values add nothing. So isOpenSdk ("1" or "0") is always present, while
        // brand may be missing.
        if (value != null && !value.isEmpty()) {
            ua.append(' ').append(key).append('/').append(value);
        }
        return this;
    }

    public UserAgentHelper appendBusiness(String business) {
        return append("business", business);
    }

    public String buildString() {
        return ua.toString();
    }
}
