/*
 * Gives a session's id string; events carrying the same unique() value belong to the same flow.
 */
package com.platform.usercenter.tools.statistics;

/** A trace session: the id statistics events of one flow share. */
public interface ISession {
    String unique();
}
