/*
 * The two outcomes of a call; the no-argument success passes null and leaves the data to the
 * implementation.
 */
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/**
 * Answer of one JS API call, handed back to the page.
 */
public interface IJsApiCallback {

    void success(JSONObject data);

    void fail(int code, String message);

    default void success() {
        success(null);
    }
}
