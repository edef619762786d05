/*
 * Each overload turns a possibly null wrapper into its primitive, so callers can unbox without a
 * null check; Boolean.FALSE and null both give 0.
 */
package com.platform.usercenter.tools.datastructure;

/** Unboxing that treats null as false/0. */
public final class PrototypeUtil {
    private PrototypeUtil() {
    }

    /** 1 for true, 0 for false or null: how the account tables store flags. */
    public static int value(Boolean value) {
        return value != null && value ? 1 : 0;
    }

    public static int value(Integer value) {
        return value == null ? 0 : value;
    }

    public static long value(Long value) {
        return value == null ? 0L : value;
    }
}
