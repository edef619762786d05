/*
 * A thin executor: each call goes unchanged to one PrintLogHandler, so the reply and any error
 * come from that handler. The class holds no other state, and @Keep preserves it and its name
 * through code shrinking.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import app.jsapi.JsApiHandler;
import app.jsapi.PrintLogHandler;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import com.heytap.webpro.jsapi.JsApiMethod;

/**
 * Handles the "printLog" call by passing all work, including the callback reply, to
 * PrintLogHandler.
 */
@JsApiMethod(method = "printLog", product = "vip")
@Keep
public class PrintLogExecutor extends BaseJsApiExecutor {

    /**
     * Created with the executor and reused for every call it receives.
     */
    private final JsApiHandler mImpl = new PrintLogHandler();
    private static final String TAG = "PrintLogExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        // TAG is passed so the shared handler logs under this executor's name.
        mImpl.handle(jsContext, webChromeHelper, callback, TAG);
    }
}
