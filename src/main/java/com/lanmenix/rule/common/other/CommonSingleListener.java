/*
 * Generic single-method callback that receives one changed value of type T.
 */
package com.lanmenix.rule.common.other;

public interface CommonSingleListener<T> {
    void change(T data);
}
