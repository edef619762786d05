/*
 * Wraps a server response whose data field is left as a raw string for callers to parse, and
 * classifies its status code.
 */
package com.rm.store.app.entity;

import android.text.TextUtils;

/**
 * 网络接口返回的实体通用基类
 */
public class StoreResponseEntity {
    public int code;// 状态码

    public String msg = "";// 提示信息

    public String error = "";//数据为字符串的错误信息

    public String data;

    public String getMessage() {
        // The fallback is stored back into msg, so it sticks for later reads of the field.
        if (TextUtils.isEmpty(msg)) {
            msg = "unknown error";
        }
        return msg;
    }

    public String getStringData() {
        return data;
    }

    public String getStringError() {
        return error;
    }

    public boolean isFail() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        // token失效时视为失败
        if (code == 401) {
            return false;
        }
        // Success requires exactly 200, so a 401 token failure or any other code makes isFail
        // true.
        return code == 200;
    }

    /**
     * These status checks are independent of isSuccess, so a caller can branch on 401, 409 or 405
     * after seeing a failure.
     */
    public boolean isTokenInvalid() {
        return code == 401;
    }

    public boolean isTokenNeedUpdate() {
        return code == 409;
    }

    public boolean isMustUpdate() {
        return code == 405;
    }
}
