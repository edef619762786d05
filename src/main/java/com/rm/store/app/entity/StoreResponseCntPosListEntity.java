/*
 * Wraps a server response whose data is count-and-position paged, and classifies its status code.
 */
package com.rm.store.app.entity;

import android.text.TextUtils;

/**
 * 网络接口返回的实体通用基类
 */
public class StoreResponseCntPosListEntity {
    public int code;// 状态码

    public String msg = "";// 提示信息

    public String error = "";//数据为字符串的错误信息

    public StoreCntPosListDataEntity data;

    public String getMessage() {
        // Writes the fallback into msg itself, so later direct reads of the field also see it.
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
        return code == 200;
    }

    /**
     * 401 means the token is invalid, 409 that it needs updating, and 405 a forced update. Each of
     * these also makes isSuccess false.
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
