/*
 * WebViewResultReceiver calls onSuccess for RESULT_OK and onError with CODE_CANCELED for every
 * other code.
 */
package com.platform.account.webview.api;

/**
 * What the web container tells its opener: the page's result JSON when it finishes, or an error
 * when the user leaves it.
 */
public interface IWebViewCallback {
    void onSuccess(String result);

    void onError(int code, String message);
}
