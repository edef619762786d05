/*
 * A checked exception that UwsBaseExecutor.execute answers as code 2, like
 * IllegalArgumentException and JSONException.
 */
package com.platform.usercenter.uws.core.exception;

/**
 * Thrown by an executor when a page's call came with missing or bad arguments.
 */
public class UwsParamException extends Exception {
    public UwsParamException(String message) {
        super(message);
    }
}
