/*
 * Wraps an authorization result as data, message and status. success() sets status 200, the data
 * and an empty message; error() sets a status and a message and leaves data null.
 */
package com.platform.usercenter.third.stragety;

public class AuthorizeResponse<T> {
    private T data;
    private String msg;
    private int status;

    public AuthorizeResponse(T data) {
        this.status = 200;
        this.data = data;
        this.msg = "";
    }

    public static <T> AuthorizeResponse<T> error(String msg) {
        // The status defaults to -1, so error("denied") gives status -1, msg "denied" and data
        // null.
        return error(-1, msg);
    }

    public static <T> AuthorizeResponse<T> success(T data) {
        return new AuthorizeResponse<>(data);
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static <T> AuthorizeResponse<T> error(int status, String msg) {
        return new AuthorizeResponse<T>(status, msg);
    }

    public AuthorizeResponse(int status, String msg) {
        this.status = status;
        this.data = null;
        this.msg = msg;
    }
}
