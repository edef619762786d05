/*
 * Wraps a server response whose data is offset paged, and classifies its status code.
 */
package com.rm.store.app.entity;

import android.text.TextUtils;

/**
 * 网络接口返回的实体通用基类
 */
public class StoreResponseOffsetListEntity {
    public int code;// 状态码

    public String msg = "";// 提示信息

    public String error = "";//数据为字符串的错误信息

    public StoreOffsetListDataEntity data;

    public String getMessage() {
        // An empty msg is overwritten with the fallback, so the field changes on first call.
        if (TextUtils.isEmpty(msg)) {
            msg = "unknown error";
        }
        return msg;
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
        // Any code other than 200, including the token codes 401 and 409 and the update code 405,
        // makes this false.
        return code == 200;
    }

    /**
     * Each check matches a single code, so a response satisfies at most one of these three.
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
