/*
 * Adds the gray configuration value to page urls as their "uws_gray" query parameter. The value
 * lives in one static field shared by the whole process. Urls stay unchanged when no value is set,
 * when the url cannot carry a query, or when it already has that parameter.
 */
package com.platform.usercenter.uws.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Gray (pre-release) urls: with a gray value set through UwsAgent.Builder, a page url carries it
 * as its "uws_gray" query parameter.
 */
public final class UwsUrlUtil {
    private static final String KEY_GRAY = "uws_gray";
    private static String sGrayConfigValue = "";

    private UwsUrlUtil() {
    }

    public static void setGrayConfigValue(String value) {
        // Null is stored as "", which every check below treats as "no gray value".
        sGrayConfigValue = value == null ? "" : value;
    }

    /** The gray value set; empty when none. */
    public static String getGrayConfigValue() {
        return sGrayConfigValue;
    }

    /** The url as the gray environment serves it; unchanged without a gray value or when it has one. */
    public static String getGrayUrl(String url) {
        // Returns an empty url unchanged, and every url unchanged while no gray value is set.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sGrayConfigValue)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // Opaque urls such as "mailto:a" have no query part. A url that already names uws_gray
        // keeps its own value, even when that value differs.
        if (uri.isOpaque() || uri.getQueryParameter(KEY_GRAY) != null) {
            return url;
        }
        return uri.buildUpon().appendQueryParameter(KEY_GRAY, sGrayConfigValue).build().toString();
    }
}
