/*
 * Holds an account server answer: success flag, code, message, data and a nested ErrorResp. The
 * factories build local answers. error fills the top-level code and message and the nested error
 * with the same values, so readers may use either.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Keep;

/** Body of an account server answer: success flag, data, or an error with code and message. */
@Keep
public class CoreResponse<T> {
    public boolean success;
    public int code;
    public String message;
    public T data;
    public ErrorResp error;

    public static <T> CoreResponse<T> success(T data) {
        CoreResponse<T> response = new CoreResponse<>();
        // A success leaves code 0, message null and error null.
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> CoreResponse<T> error(int code, String message) {
        return error(code, message, null);
    }

    public static <T> CoreResponse<T> error(int code, String message, T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = false;
        response.data = data;
        response.code = code;
        response.message = message;
        // BaseNetworkBound reads the nested error first, so a hand-built CoreResponse should keep
        // both places in agreement.
        response.error = new ErrorResp(code, message);
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorResp getError() {
        return error;
    }

    public void setError(ErrorResp error) {
        this.error = error;
    }

    /**
     * The nested error: a code and its message.
     */
    @Keep
    public static class ErrorResp {
        public int code;
        public String message;

        public ErrorResp() {
        }

        public ErrorResp(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
