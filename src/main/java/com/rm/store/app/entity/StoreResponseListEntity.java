/*
 * Wraps a server response whose data is page-number paged, and classifies its status code.
 */
package com.rm.store.app.entity;

import android.text.TextUtils;

/**
 * 网络接口返回的实体通用基类
 */
public class StoreResponseListEntity {
    public StoreListDataEntity data;

    public int code;// 状态码

    public String msg = "";// 提示信息

    public String error = "";//数据为字符串的错误信息

    public String getMessage() {
        // Replaces an empty msg in place, so the field keeps the fallback afterwards.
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
        // Exactly 200 is success. 401 is rejected first, and every other code falls through to
        // false.
        return code == 200;
    }

    public boolean isTokenInvalid() {
        return code == 401;
    }

    /**
     * 409 asks for a token update and 405 for a mandatory update. Both are also failures under
     * isSuccess.
     */
    public boolean isTokenNeedUpdate() {
        return code == 409;
    }

    public boolean isMustUpdate() {
        return code == 405;
    }
}
