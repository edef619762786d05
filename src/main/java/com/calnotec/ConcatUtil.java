/*
 * Joins two strings with +, so a null argument appears as "null".
 */
package com.calnotec;

public final class ConcatUtil {
    public static String concat(String first, String second) {
        return first + second;
    }
}
