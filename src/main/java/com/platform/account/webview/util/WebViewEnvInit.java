/*
 * Turns WebView contents debugging on or off for the whole process from the stored app config,
 * then logs whether a context was passed.
 */
package com.platform.account.webview.util;

import android.content.Context;
import android.webkit.WebView;

import com.platform.account.webview.api.AppConfigHolder;
import com.platform.account.webview.api.config.AppConfig;

/**
 * Sets up the process-wide WebView environment the account pages run in, once the app config is
 * stored (called by WebViewManager.init). The JS executors are registered by the SDK that owns the
 * container (AcOpenWebViewHelper, through WebViewRegistrar.init), not here.
 */
public final class WebViewEnvInit {
    private static final String TAG = "WebViewEnvInit";

    private WebViewEnvInit() {
    }

    public static void init(Context context) {
        AppConfig config = AppConfigHolder.getAppConfig();
        // With no app config stored yet, debugging stays off.
        boolean debug = config != null && config.enableWebViewDebugging();
        try {
            // A static call that applies to every WebView in this process.
            WebView.setWebContentsDebuggingEnabled(debug);
        } catch (RuntimeException e) {
            // No WebView provider on this device: the pages report it when they open.
            LogUtil2.e(TAG, "init, webview unavailable: " + e.getMessage());
        }
        LogUtil2.debug(TAG, "init, context set: " + (context != null));
    }
}
