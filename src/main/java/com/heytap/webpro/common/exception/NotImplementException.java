/*
 * Plain checked exception, built with or without a message, with nothing else added.
 */
package com.heytap.webpro.common.exception;

public class NotImplementException extends Exception {

    public NotImplementException() {
        super();
    }

    public NotImplementException(String message) {
        super(message);
    }
}
