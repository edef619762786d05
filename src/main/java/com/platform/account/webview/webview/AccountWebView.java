/*
 * A plain WebView subclass that adds no behaviour. Its three constructors pass straight to
 * WebView, so it can be built in code or inflated from layout XML, with or without a default style
 * attribute.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of the account web container (the panel variant is AccountPanelWebView). */
public class AccountWebView extends WebView {

    public AccountWebView(Context context) {
        super(context);
    }

    public AccountWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
