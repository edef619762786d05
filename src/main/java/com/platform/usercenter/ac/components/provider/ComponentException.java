/*
 * An unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.platform.usercenter.ac.components.provider;

/** A component (an ARouter provider) the account engine was asked for is not there. */
public class ComponentException extends RuntimeException {
    public ComponentException(String message) {
        super(message);
    }
}
