/*
 * Turns stored JSON into a config object, answering null for missing or unreadable text.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;

/** The register page's configuration from the server, or the bundled one. */
@Keep
public class RegisterConfigBean {
    /** Parses the stored JSON; null when there is none or it does not parse. */
    public static RegisterConfigBean fromGson(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            // Gson can also return null itself, for example for the text "null", so callers must
            // check for null either way.
            return new Gson().fromJson(json, RegisterConfigBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
