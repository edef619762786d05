package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** Answers one JS call with its result object {code, msg, data}; JsApiResponse builds it. */
public interface JsApiCallback {
    void invoke(JSONObject result);
}
