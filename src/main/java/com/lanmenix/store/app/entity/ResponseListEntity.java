/*
 * Applies the same status-code rules as the single-object response, but the payload arrives as a
 * ListDataEntity page instead of a raw string.
 */
package com.lanmenix.store.app.entity;

import android.text.TextUtils;

public class ResponseListEntity {
    public int code;

    public String msg = "";

    public String error = "";

    public ListDataEntity data;

    /**
     * Whether the response code marks a successful request.
     */
    public boolean isSuccess() {
        return code != 401 && code == 200;
    }

    public String getMessage() {
        // Writes the fallback into msg, so it stays there after the first call.
        if (TextUtils.isEmpty(msg)) {
            msg = "unknown error ";
        }
        return msg;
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
