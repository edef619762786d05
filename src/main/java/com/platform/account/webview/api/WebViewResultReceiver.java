/*
 * Turns one ResultReceiver result into one IWebViewCallback call, run on the given handler's
 * thread, or on the sending thread when the handler is null.
 */
package com.platform.account.webview.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries an IWebViewCallback into the web container through the intent or fragment arguments:
 * RESULT_OK with "key_webview_result" is a success, anything else means the user left the page.
 */
public class WebViewResultReceiver extends ResultReceiver {
    public static final int CODE_CANCELED = -1;

    private final IWebViewCallback callback;

    public WebViewResultReceiver(IWebViewCallback callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == Activity.RESULT_OK) {
            // A null bundle or a missing key gives onSuccess(null).
            callback.onSuccess(resultData == null ? null : resultData.getString("key_webview_result"));
        } else {
            // Every other code, RESULT_CANCELED included, is reported with CODE_CANCELED and a
            // fixed message.
            callback.onError(CODE_CANCELED, "web page closed");
        }
    }
}
