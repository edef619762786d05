/*
 * Lists result codes, each pairing a number with a remark, read through getCode and getRemark. The
 * codes fall in bands: 0 for success, 3000 to 3018 for general client failures, 3100 to 3102 for
 * the remote service, 3200 to 3212 for verification and completion, and 4040 to 4044 for expired
 * tokens, accounts and auth. ResultHelper compares incoming codes with SUCCESS.code to choose its
 * success branch.
 */
package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * The result codes of the account calls. SUCCESS and the 4xxx codes are the account server's;
 * the 3xxx codes are raised on the device. The verify results carry as remark the code string the
 * verify screens send back.
 */
@Keep
public enum ResponseEnum {
    SUCCESS(0, "success"),

    ERROR_UNKNOWN_INNER_ERROR(3000, "unknown inner error"),
    ERROR_UNKNOWN_CLIENT_ERROR(3001, "unknown client error"),
    ERROR_REQUEST_TIMEOUT(3002, "request timeout"),
    ERROR_NOT_AUTH(3003, "not authorized"),
    ERROR_GET_OP_AGENT_ERROR(3004, "get account agent error"),
    ERROR_JUMP_UNKNOWN(3005, "jump unknown error"),
    ERROR_JUMP_CONTEXT_ERROR(3006, "jump context error"),
    ERROR_JUMP_INTENT_NULL(3007, "jump intent is null"),
    ERROR_JUMP_IN_BACKGROUND(3008, "cannot jump in background"),
    GET_TOKEN_IN_MAIN_ERROR(3009, "cannot get token on the main thread"),
    PARSE_ID_ERROR(3010, "parse id from token error"),
    AUTH_NOT_SHOW_PAGE(3011, "auth needs a page but isShowPage is false"),
    AUTH_CALLED_FREQUENTLY_ERROR(3012, "auth called frequently"),
    REFRESH_FREQUENTLY_ERROR(3013, "refresh called frequently"),
    GET_PROFILE_FREQUENTLY_ERROR(3014, "get profile called frequently"),
    DEVICE_NETWORK_NO_AVAILABLE(3015, "no network available"),
    NETWORK_UNKNOWN_ERROR(3016, "network unknown error"),
    NETWORK_DATA_NULL(3017, "network data is null"),
    OAUTH_VERSION_NOT_SUPPORT(3018, "oauth not supported by this version"),

    /**
     * The 31xx band covers the remote side: a dead service, an empty answer, or an error with no
     * better code.
     */
    REMOTE_SERVICE_DEAD(3100, "remote service dead"),
    REMOTE_DATA_NULL(3101, "remote data is null"),
    REMOTE_UNKNOWN_ERROR(3102, "remote unknown error"),

    /**
     * For these two constants the remark equals the constant's own name.
     */
    VERIFY_RESULT_CODE_CANCEL(3200, "VERIFY_RESULT_CODE_CANCEL"),
    VERIFY_RESULT_CODE_FAILED(3201, "VERIFY_RESULT_CODE_FAILED"),
    VERIFY_APP_VERSION_NOT_SUPPORT(3202, "verify not supported by the account app version"),
    VERIFY_NEED_UPGRADE_GUIDE(3203, "verify needs an account app upgrade"),
    COMPLETE_RESULT_CODE_FAILED(3204, "complete failed"),
    /**
     * This shares its remark text with VERIFY_RESULT_CODE_FAILED, so only the code (3210 against
     * 3201) tells them apart.
     */
    TEENATE_VERIFY_RESULT_CODE_FAILED(3210, "VERIFY_RESULT_CODE_FAILED"),
    TEENATE_APP_VERSION_NOT_SUPPORT(3211, "teenage verify not supported by the account app version"),
    TEENATE_VERIFY_NEED_UPGRADE_GUIDE(3212, "teenage verify needs an account app upgrade"),

    /**
     * No constant has the code 4042, so codes in this band can't be worked out by arithmetic from
     * their neighbours.
     */
    CODE_ACCESS_TOKEN_EXPIRED(4040, "access token expired"),
    CODE_ID_TOKEN_EXPIRED(4041, "id token expired"),
    NET_ACCOUNT_EXPIRED(4043, "account expired"),
    NET_AUTH_EXPIRED(4044, "auth expired");

    private final int code;
    private final String remark;

    ResponseEnum(int code, String remark) {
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
