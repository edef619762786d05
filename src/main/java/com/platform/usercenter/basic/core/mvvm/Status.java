/*
 * The five states a Resource can be in; ProtocolHelper treats every state but START and LOADING as
 * finished.
 */
package com.platform.usercenter.basic.core.mvvm;

/** State of a {@link Resource}. */
public enum Status {
    START,
    LOADING,
    SUCCESS,
    ERROR,
    CANCEL
}
