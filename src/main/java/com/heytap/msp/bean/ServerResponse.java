/*
 * Holds a code and a message that code in the same package can also set directly. isSuccess
 * compares the code with ERROR_SUCCESS alone, so the message plays no part in it.
 */
package com.heytap.msp.bean;

import com.heytap.msp.result.BaseErrorCode;

/**
 * A server answer's code and message; it succeeded when the code is ERROR_SUCCESS.
 */
public class ServerResponse {

    int code;
    String message;

    public ServerResponse() {
    }

    public ServerResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == BaseErrorCode.ERROR_SUCCESS;
    }
}
