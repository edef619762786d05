/*
 * Checked exception with an optional message and no extra fields or behavior.
 */
package com.heytap.webpro.common.exception;

/**
 * 处理异常
 */

public class HandleException extends Exception {

    public HandleException() {
        super();
    }

    public HandleException(String message) {
        super(message);
    }
}
