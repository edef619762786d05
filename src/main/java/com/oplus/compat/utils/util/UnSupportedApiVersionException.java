/*
 * A checked exception, so callers of a wrapper that throws it must catch or declare it; it can
 * carry a message, a cause, or neither.
 */
package com.oplus.compat.utils.util;

/**
 * Thrown by the compat wrappers when the running system does not offer the call.
 */
public class UnSupportedApiVersionException extends Exception {

    public UnSupportedApiVersionException() {
        super();
    }

    public UnSupportedApiVersionException(String message) {
        super(message);
    }

    public UnSupportedApiVersionException(Throwable cause) {
        super(cause);
    }
}
