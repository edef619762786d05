/*
 * A single static call that reads the account web container's app config and switches WebView
 * contents debugging on or off to match; the switch applies to every WebView in the process.
 */
package engine;

import android.webkit.WebView;

import com.platform.account.webview.api.AppConfigHolder;

/**
 * Set-up of the web engine the account pages run in, once the JS bridge is configured: its
 * contents debugging follows the account web container's config.
 */
public final class EngineSetup {

    private EngineSetup() {
    }

    public static void setup() {
        WebView.setWebContentsDebuggingEnabled(AppConfigHolder.getAppConfig().enableWebViewDebugging());
    }
}
