/*
 * Server reply whose payload stays a raw string, with helpers that classify the status code: 200
 * succeeds, 401 marks an invalid token, 405 a required update and 409 a token that needs
 * refreshing, and any code other than 200 counts as a failure.
 */
package com.lanmenix.store.app.entity;

import android.text.TextUtils;

public class ResponseEntity {

    public int code;

    public String msg = "";

    public String error = "";

    public String data;

    /**
     * Whether the response code marks a successful request.
     */
    public boolean isSuccess() {
        return code != 401 && code == 200;
    }

    public String getMessage() {
        // An empty or null msg is overwritten in place, so later reads of the field also see the
        // fallback text.
        if (TextUtils.isEmpty(msg)) {
            msg = "unknown error ";
        }
        return msg;
    }

    public String getStringData() {
        return data;
    }

    public boolean isFail() {
        return !isSuccess();
    }

    public String getStringError() {
        return error;
    }

    public boolean isTokenInvalid() {
        return code == 401;
    }

    public boolean isMustUpdate() {
        return code == 405;
    }

    public boolean isTokenNeedUpdate() {
        return code == 409;
    }
}
