/*
 * Passes every title the page reports on to its fragment.
 */
package com.platform.usercenter.uws.view.web_client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.platform.usercenter.uws.view.UwsWebExtFragment;

/**
 * Chrome client of a uws fragment: hands the page title to the fragment.
 */
public class UwsWebViewChromeClient extends WebChromeClient {

    protected final UwsWebExtFragment mFragment;

    public UwsWebViewChromeClient(UwsWebExtFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The fragment gets the title after WebChromeClient's own handling.
        mFragment.onReceivedTitle(title);
    }
}
