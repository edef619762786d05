/*
 * Static helpers that send a page's result through the JS API callback; they check for a null
 * callback, so executors can call them without checking.
 */
package com.platform.usercenter.uws.core;

import com.heytap.webview.extension.jsapi.IJsApiCallback;

import org.json.JSONObject;

/**
 * Answers a page's call: success with its data, or failure (code 1) with a message. A call made
 * without a callback gets no answer.
 */
public final class UwsExecutorResponse {

    private UwsExecutorResponse() {
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        if (callback != null) {
            callback.success(data);
        }
    }

    public static void invokeFail(IJsApiCallback callback) {
        // The default reason is the literal "failed".
        invokeFail(callback, "failed");
    }

    public static void invokeFail(IJsApiCallback callback, String message) {
        if (callback != null) {
            // Every failure sent here uses code 1, whatever the cause; codes 2 and 3 are sent by
            // UwsBaseExecutor.execute.
            callback.fail(UwsBaseExecutor.CODE_FAILED, message);
        }
    }
}
