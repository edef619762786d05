/*
 * The view of a page that JS call handlers get: its activity, and its web view where it has one.
 */
package com.heytap.webpro.jsapi;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

/** The page (fragment) a JS call came from, as the call's executor sees it. */
public interface JsApiHost {
    FragmentActivity getActivity();

    /** The page's web view when it is a clazz, else null. */
    default <T extends WebView> T getWebView(Class<T> clazz) {
        return null;
    }
}
