/*
 * Object the promotion page calls from JavaScript. Calls arrive on the WebView's bridge thread, so
 * callCommonMethod and closePage post their work to the WebView, where the domain check and the
 * work run on the UI thread. getSourceType only reads a flag fixed at construction.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;

/**
 * The native object "android" of the promotion web page (UCActivityShowActivity): bridge calls
 * (JsCallJava's rainbow:// messages), closing the page and where it was opened from. Only pages of
 * the white-listed domains (JSSecurityChecker) may call or close.
 */
public class JSInterface {
    private final Activity mWebActivity;
    private final TimeoutCheckWebView mWebView;
    private final Handler mHandler;
    private final boolean mIsFromPush;

    public JSInterface(Activity webActivity, TimeoutCheckWebView webView, Handler handler, boolean isFromPush) {
        mWebActivity = webActivity;
        mWebView = webView;
        mHandler = handler;
        mIsFromPush = isFromPush;
    }

    @JavascriptInterface
    public void callCommonMethod(final String msg) {
        // The domain is checked when the posted task runs, not when the call came in.
        mWebView.post(() -> {
            if (mWebView.isAvailableDomain()) {
                JsCallJava.newInstance().call(mWebView, mHandler, msg);
            }
        });
    }

    @JavascriptInterface
    public void closePage() {
        mWebView.post(() -> {
            // The isFinishing check keeps a repeated close from finishing an activity that is
            // already closing.
            if (mWebView.isAvailableDomain() && !mWebActivity.isFinishing()) {
                mWebActivity.finish();
            }
        });
    }

    /** 0 when the page was opened from a push, 1 otherwise. */
    @JavascriptInterface
    public int getSourceType() {
        return mIsFromPush ? 0 : 1;
    }
}
