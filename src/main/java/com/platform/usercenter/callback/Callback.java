/*
 * Generic one-method result callback, with an optional click hook that does nothing by default.
 */
package com.platform.usercenter.callback;

public interface Callback<T extends Object> {
    void callback(T t);

    default void clickCallBack(boolean clicked) {
    }
}
