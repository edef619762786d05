/*
 * Parses an address once and reads query parameters from it, answering null instead of throwing.
 */
package com.platform.account.webview.util;

import android.net.Uri;

/** The query parameters of a page address. */
public final class UrlParams {
    private final Uri uri;

    private UrlParams(Uri uri) {
        this.uri = uri;
    }

    public static UrlParams parse(String url) {
        return new UrlParams(url == null ? null : Uri.parse(url));
    }

    /** The parameter's value, null when the address or the parameter is missing. */
    public String getParam(String key) {
        // Opaque URIs, such as a mailto: one, have no query, and getQueryParameter throws on them.
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
