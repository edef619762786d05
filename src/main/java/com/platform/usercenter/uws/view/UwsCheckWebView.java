/*
 * WebView that records the url the page client last reported as started, so it can be read before
 * WebView's own url has changed. It also checks the loaded url against JSSecurityChecker's domain
 * list.
 */
package com.platform.usercenter.uws.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.platform.usercenter.support.webview.JSSecurityChecker;

/**
 * The uws pages' web view: keeps the url it shows now, as the page client last reported it.
 */
public class UwsCheckWebView extends WebView {

    /**
     * Null until UwsWebViewClient.onPageStarted first sets it.
     */
    private String mCurShowUrl;

    public UwsCheckWebView(Context context) {
        super(context);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the page now shown may use the native bridge (JSSecurityChecker's white list). */
    public boolean isAvailableDomain() {
        // Checks WebView's own getUrl, not mCurShowUrl.
        return JSSecurityChecker.getInstance().isAvailableDomain(getUrl());
    }

    public void setCurShowUrl(String url) {
        mCurShowUrl = url;
    }

    /** The url being shown; before any page started, the web view's own url. */
    public String getCurShowUrl() {
        // Falls back to getUrl, which may itself be null before any load.
        return mCurShowUrl != null ? mCurShowUrl : getUrl();
    }
}
