/*
 * Checked exception carrying an optional message; it adds no fields or behavior.
 */
package com.heytap.webpro.common.exception;

public class NotGrantException extends Exception {

    public NotGrantException() {
        super();
    }

    public NotGrantException(String message) {
        super(message);
    }
}
