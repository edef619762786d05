/*
 * Static helpers that turn a call's outcome into the {code, msg, data} object and pass it to the
 * callback. Every public method funnels into invoke. The codes are 0 for success, 1 for failure
 * (or a caller's own code), 2 for an illegal argument and 3 for unsupported.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the answer of a JS call, {code, msg, data}, and hands it to the call's callback. */
public final class JsApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_ILLEGAL = 2;
    public static final int CODE_UNSUPPORTED = 3;

    private JsApiResponse() {
    }

    public static void invokeSuccess(JsApiCallback callback) {
        invokeSuccess(callback, new JSONObject());
    }

    public static void invokeSuccess(JsApiCallback callback, JSONObject data) {
        // Success always carries data, an empty object when none is given, so the page can read it
        // without a check.
        invoke(callback, CODE_SUCCESS, "success", data == null ? new JSONObject() : data);
    }

    public static void invokeFailed(JsApiCallback callback) {
        invokeFailed(callback, CODE_FAILED, "failed");
    }

    public static void invokeFailed(JsApiCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message);
    }

    public static void invokeFailed(JsApiCallback callback, int code, String message) {
        // Failure answers carry no data key at all.
        invoke(callback, code, message, null);
    }

    public static void invokeIllegal(JsApiCallback callback) {
        invokeIllegal(callback, "illegal argument");
    }

    public static void invokeIllegal(JsApiCallback callback, String message) {
        invoke(callback, CODE_ILLEGAL, message, null);
    }

    public static void invokeUnsupported(JsApiCallback callback) {
        invoke(callback, CODE_UNSUPPORTED, "unsupported", null);
    }

    private static void invoke(JsApiCallback callback, int code, String message, JSONObject data) {
        // A null callback means nobody waits for the answer, so nothing is built.
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // A null message is sent as an empty string, so msg is always present.
            result.put("code", code).put("msg", message == null ? "" : message);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // keys are constant and values are plain; put cannot fail here
        }
        callback.invoke(result);
    }
}
