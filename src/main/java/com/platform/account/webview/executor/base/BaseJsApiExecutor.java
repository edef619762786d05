package com.platform.account.webview.executor.base;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;

/**
 * Base of the account web container's JS executors: execute runs the call's handleJsApi, and the
 * helpers answer it through JsApiResponse.
 */
public abstract class BaseJsApiExecutor {

    public final void execute(JsApiHost host, JsApiParam param, JsApiCallback callback) {
        handleJsApi(host, param, callback);
    }

    protected abstract void handleJsApi(JsApiHost jsContext, JsApiParam param, JsApiCallback callback);

    protected void invokeSuccess(JsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void invokeFailed(JsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }
}
