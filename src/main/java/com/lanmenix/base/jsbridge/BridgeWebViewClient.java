/*
 * A WebViewClient that reinstalls the bridge script after every finished page load, since each new
 * page starts without it.
 */
package com.lanmenix.base.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Installs the page side of the bridge each time a page finishes loading.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Checks only the stored view; the view argument is not used.
        if (webView != null) {
            webView.injectBridge();
        }
    }
}
