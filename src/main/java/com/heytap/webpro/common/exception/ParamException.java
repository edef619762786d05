/*
 * Checked exception with an optional message and nothing else.
 */
package com.heytap.webpro.common.exception;

public class ParamException extends Exception {

    public ParamException() {
        super();
    }

    public ParamException(String message) {
        super(message);
    }
}
