/*
 * A callback that takes one value and may throw a checked exception.
 */
package com.platform.usercenter.tokenToSession.timer;

public interface Consumer<T> {
    /**
     * accept the given argument
     *
     * @param t the value
     */
    void accept(T t) throws Exception;
}
