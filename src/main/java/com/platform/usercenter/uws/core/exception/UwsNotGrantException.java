/*
 * A checked exception that UwsBaseExecutor.execute answers as failure code 1, the same as
 * UwsHandleException.
 */
package com.platform.usercenter.uws.core.exception;

/**
 * Thrown by an executor when the page is not allowed to make this call.
 */
public class UwsNotGrantException extends Exception {
    public UwsNotGrantException(String message) {
        super(message);
    }
}
