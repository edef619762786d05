/*
 * Lists the open path's own failure codes, 3300 to 3308, each with a short remark. Callers build
 * an AcApiResponse from getCode and getRemark, as AcOpenConvertAccountClient does with
 * NOT_LOGIN_ERROR.
 */
package com.platform.usercenter.account.sdk.open.constants;

/**
 * Result codes raised by the open (H5) account path itself, beside the shared ResponseEnum. The
 * verify result carries as remark the code string the verify screens send back.
 */
public enum AcOpenResponseEnum {
    NOT_LOGIN_ERROR(3300, "not login"),
    LOGIN_FAIL_ERROR(3301, "login fail"),
    OPEN_WEBVIEW_ERROR(3302, "open webview error"),
    OAUTH_FAIL_ERROR(3303, "oauth fail"),
    RESPONSE_ERROR(3304, "response error"),
    CODE_PARAMS_ERROR(3305, "params error"),
    VERIFY_OPERATE_TYPE_ERROR(3306, "verify operate type error"),
    VERIFY_RESULT_EMPTY(3307, "verify result is empty"),
    VERIFY_RESULT_CONVERSION_ERROR(3308, "verify result conversion error"),
    /**
     * This is the only entry with code 0; every failure entry uses a code in the 3300 range, so
     * the two kinds never collide.
     */
    VERIFY_RESULT_SUCCESS(0, "VERIFY_RESULT_CODE_SUCCESS");

    private final int code;
    private final String remark;

    AcOpenResponseEnum(int code, String remark) {
        this.code = code;
        this.remark = remark;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }
}
