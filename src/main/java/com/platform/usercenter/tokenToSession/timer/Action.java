/*
 * A task body with no argument or result that may throw; the delayed redirect load uses one.
 */
package com.platform.usercenter.tokenToSession.timer;

public interface Action {
    /**
     * Execute an action
     */
    void run() throws Exception;
}
