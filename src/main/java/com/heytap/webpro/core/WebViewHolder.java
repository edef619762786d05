/*
 * Mutable holder bundling a root view, its container and a WebView. Each setter returns the holder
 * so calls can be chained, and the getters return null until the matching setter has run.
 */
package com.heytap.webpro.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewHolder {

    private View view;

    private ViewGroup container;

    private WebView webView;

    public View getView() {
        return view;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewHolder setView(View view) {
        this.view = view;
        return this;
    }

    public WebViewHolder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public WebViewHolder setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }
}
