/*
 * Compares two boxed Long values by value. Any null makes the result false, even when both are
 * null.
 */
package com.android.realme.utils;

/**
 * equal of utils
 */
public class EqualUtils {



    public static boolean isLongValueEquals(Long oldValue, Long newValue) {
        return oldValue != null && newValue != null && oldValue.longValue() == newValue.longValue();
    }
}
