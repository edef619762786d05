/*
 * Checked exception with an optional message and no behavior beyond Exception's.
 */
package com.heytap.webpro.common.exception;

public class NotWhiteListException extends Exception {

    public NotWhiteListException() {
        super();
    }

    public NotWhiteListException(String message) {
        super(message);
    }
}
