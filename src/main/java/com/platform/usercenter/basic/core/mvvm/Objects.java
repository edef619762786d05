/*
 * Null-safe equality and hash helpers, used by BaseNetworkBound to compare Resource values.
 */
package com.platform.usercenter.basic.core.mvvm;

/** Null-safe equality for the beans. */
public final class Objects {
    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object o) {
        // A null object hashes to 0.
        return o == null ? 0 : o.hashCode();
    }
}
