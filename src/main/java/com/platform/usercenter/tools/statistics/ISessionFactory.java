/*
 * Derives a new session from an earlier one; each implementation decides how previous is treated,
 * null included.
 */
package com.platform.usercenter.tools.statistics;

/** Makes the next session from the previous one (or a seed id). */
public interface ISessionFactory {
    ISession build(ISession previous);
}
