/*
 * Page client that records a nanoTime stamp and the url whenever a page starts. It reports
 * finished urls to the fragment, which hands them to its monitor, and lets the web view load every
 * url itself.
 */
package com.platform.usercenter.uws.view.web_client;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * Page client of a uws fragment: notes when the page started (System.nanoTime) and which url the
 * web view shows, and tells the fragment when a page finished.
 */
public class UwsWebViewClient extends WebViewClient {

    protected final UwsWebExtFragment mFragment;
    /**
     * Monotonic nanoTime, meaningful only as a difference, for example finish minus start in
     * nanoseconds.
     */
    private long mPageStartTime;

    public UwsWebViewClient(UwsWebExtFragment fragment) {
        mFragment = fragment;
    }

    /** nanoTime of the last page start, 0 before any. */
    public long getPageStartTime() {
        return mPageStartTime;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Overwritten on every start, so it always refers to the latest page.
        mPageStartTime = System.nanoTime();
        // Only a UwsCheckWebView records the url; other web views are left as they are.
        if (view instanceof UwsCheckWebView) {
            ((UwsCheckWebView) view).setCurShowUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The fragment passes non-null urls on to its monitor observer.
        mFragment.onPageFinished(url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every url itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
