/*
 * A checked exception that UwsBaseExecutor.execute answers as code 1, CODE_FAILED, passing its
 * message.
 */
package com.platform.usercenter.uws.core.exception;

/**
 * Thrown by an executor when the native side failed to carry out a page's call.
 */
public class UwsHandleException extends Exception {
    public UwsHandleException(String message) {
        super(message);
    }
}
