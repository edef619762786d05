package com.platform.account.webview.util;

import android.content.Context;

import app.webview.WebViewRegistrar;

/**
 * Sets up what the account web pages run with: the JS executors and page style the container
 * registers (WebViewRegistrar). Called by WebViewManager.init, once the app config is stored.
 */
public final class WebViewEnvInit {
    private static final String TAG = "WebViewEnvInit";

    private WebViewEnvInit() {
    }

    public static void init(Context context) {
        WebViewRegistrar.init();
        LogUtil2.debug(TAG, "init, context set: " + (context != null));
    }
}
