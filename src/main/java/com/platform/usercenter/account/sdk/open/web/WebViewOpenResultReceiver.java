/*
 * Gathers trace ids from RESULT_OK bundles that have no result key. On the first bundle with
 * "key_webview_result" it reports success, and on any other code it reports CODE_CANCELED. Each
 * report passes a copy of the gathered ids.
 */
package com.platform.usercenter.account.sdk.open.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The open login page's result receiver. AcOpenWebActivity sends it the extras of each intent that
 * opens the page (with the caller's "TRACEID_CALLBACK_KEY"), so it gathers every trace id that waits
 * on the page; the web container sends RESULT_OK with "key_webview_result" when the page finishes,
 * anything else when the user leaves it, which fails all of them.
 */
public class WebViewOpenResultReceiver extends ResultReceiver {
    public static final int CODE_CANCELED = -1;

    private final IOpenWebViewCallback callback;
    /**
     * Ids are kept in arrival order without repeats and are never cleared, so any later outcome
     * reports them again.
     */
    private final List<String> traceIds = new ArrayList<>();

    public WebViewOpenResultReceiver(IOpenWebViewCallback callback, Handler handler) {
        // The handler chooses the thread onReceiveResult runs on; with a null handler it runs on
        // the thread that sends.
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == Activity.RESULT_OK && resultData != null && resultData.containsKey("key_webview_result")) {
            // A copy is passed, so the callback may keep the list while this receiver goes on
            // adding to it.
            callback.onSuccess(resultData.getString("key_webview_result"), new ArrayList<>(traceIds));
        } else if (resultCode == Activity.RESULT_OK && resultData != null) {
            String traceId = resultData.getString("TRACEID_CALLBACK_KEY");
            // Empty ids and repeats are ignored; for example, one caller opening the page twice
            // adds its id only once.
            if (!TextUtils.isEmpty(traceId) && !traceIds.contains(traceId)) {
                traceIds.add(traceId);
            }
        } else {
            // Any code but RESULT_OK, and also RESULT_OK with no bundle, fails every gathered id.
            callback.onError(CODE_CANCELED, "web page closed", new ArrayList<>(traceIds));
        }
    }
}
