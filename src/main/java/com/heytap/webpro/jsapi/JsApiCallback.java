/*
 * Single-method answer channel for a JS call, whose defaults build success results and feed them
 * back through invoke.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** Answers one JS call with its result object {code, msg, data}; JsApiResponse builds it. */
public interface JsApiCallback {
    /**
     * Takes the whole result object, already shaped by JsApiResponse.
     */
    void invoke(JSONObject result);

    /** Answers the call as done, with no data. */
    default void success() {
        JsApiResponse.invokeSuccess(this);
    }

    /** Answers the call as done, with data. */
    default void resolve(JSONObject data) {
        JsApiResponse.invokeSuccess(this, data);
    }
}
