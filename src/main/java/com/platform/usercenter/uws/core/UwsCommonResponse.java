/*
 * Immutable result that a service hands to an executor. The two factories fix the pairing: success
 * with data and no message, or failure with a message and null data.
 */
package com.platform.usercenter.uws.core;

/**
 * A service's answer to a uws executor: success with data, or failure with a message.
 */
public class UwsCommonResponse<T> {
    public final boolean success;
    public final T data;
    public final String message;

    private UwsCommonResponse(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    /**
     * Success does not require non-null data, so callers check data as well as isSuccess.
     */
    public static <T> UwsCommonResponse<T> successCreate(T data) {
        return new UwsCommonResponse<>(true, data, null);
    }

    public static <T> UwsCommonResponse<T> fail(String message) {
        return new UwsCommonResponse<>(false, null, message);
    }

    public boolean isSuccess() {
        return success;
    }
}
