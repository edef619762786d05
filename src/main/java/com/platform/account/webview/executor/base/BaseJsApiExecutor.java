/*
 * Adapts two JS bridge calling styles to the one abstract handleJsApi. The JsApiHost style passes
 * straight through. The IJsApiExecutor style is wrapped: its fragment becomes a host and its
 * arguments a JsApiParam, and the handler's JSON reply is split into success or fail on the
 * extension callback.
 */
package com.platform.account.webview.executor.base;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;

import org.json.JSONObject;

/**
 * Base of the account web container's JS executors: execute runs the call's handleJsApi, and the
 * helpers answer it through JsApiResponse. As an IJsApiExecutor it also runs in the web pages
 * that register it (JsApiRegister), its answer {code, msg, data} going to their callback.
 */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {

    /**
     * Final, like the other execute, so subclasses put all their work in handleJsApi and both call
     * paths run it.
     */
    public final void execute(JsApiHost host, JsApiParam param, JsApiCallback callback) {
        handleJsApi(host, param, callback);
    }

    @Override
    public final void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments,
                              IJsApiCallback callback) {
        // A fragment that is already a JsApiHost is used as is; otherwise a method reference makes
        // a host whose activity is the fragment's getActivity.
        JsApiHost host = fragment instanceof JsApiHost ? (JsApiHost) fragment : fragment::getActivity;
        JsApiParam param = new JsApiParam(apiArguments == null ? null : apiArguments.asObject());
        handleJsApi(host, param, result -> {
            // With no callback the handler still runs, and its reply is dropped.
            if (callback == null) {
                return;
            }
            // A reply without a code counts as failed, giving fail(CODE_FAILED, msg), with msg ""
            // when absent.
            int code = result.optInt("code", JsApiResponse.CODE_FAILED);
            if (code == JsApiResponse.CODE_SUCCESS) {
                // data is null when it is missing or is not an object.
                callback.success(result.optJSONObject("data"));
            } else {
                callback.fail(code, result.optString("msg"));
            }
        });
    }

    protected abstract void handleJsApi(JsApiHost jsContext, JsApiParam param, JsApiCallback callback);

    /**
     * These helpers only delegate to JsApiResponse, so every subclass answers in the same shape.
     */
    protected void invokeSuccess(JsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void invokeSuccess(JsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void invokeFailed(JsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    protected void invokeFailed(JsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    protected void invokeFailed(JsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
