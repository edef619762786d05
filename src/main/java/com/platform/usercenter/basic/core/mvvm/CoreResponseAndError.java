/*
 * Holds an account server answer whose error part carries errorData of type E beside its code and
 * message. It has only fields and getters, and subclasses of BaseApiResponseAndErrorData map it to
 * a CoreResponse.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Keep;

/** A {@link CoreResponse} whose error also carries typed error data. */
@Keep
public class CoreResponseAndError<T, E> {
    public boolean success;
    public T data;
    public ErrorResp<E> error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public ErrorResp<E> getError() {
        return error;
    }

    @Keep
    public static class ErrorResp<E> {
        public int code;
        public String message;
        public E errorData;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public E getErrorData() {
            return errorData;
        }
    }
}
