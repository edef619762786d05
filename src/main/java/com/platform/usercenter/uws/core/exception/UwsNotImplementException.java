/*
 * A checked exception that UwsBaseExecutor.execute answers as code 3, CODE_UNSUPPORTED, with its
 * message.
 */
package com.platform.usercenter.uws.core.exception;

/**
 * Thrown by an executor when this host does not implement the called method.
 */
public class UwsNotImplementException extends Exception {
    public UwsNotImplementException(String message) {
        super(message);
    }
}
