/*
 * Cleans arrays of strings: trimElements returns a new array of the same length, and filterEmpty
 * returns a shorter one.
 */
package com.lanmenix.base.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Clean-up of string arrays split from server text.
 */
public class StringArrayUtil {

    /** Each element with its surrounding whitespace removed; null elements stay null. */
    public static String[] trimElements(String[] array) {
        // A new array is made, so the input is left unchanged; a null array throws
        // NullPointerException here.
        String[] result = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i] == null ? null : array[i].trim();
        }
        return result;
    }

    /** The elements that are neither null nor blank, in their order. */
    public static String[] filterEmpty(String[] array) {
        List<String> result = new ArrayList<>();
        for (String item : array) {
            if (item != null && !TextUtils.isEmpty(item.trim())) {
                // The element is kept untrimmed: {" a ", "  ", null} gives {" a "}.
                result.add(item);
            }
        }
        return result.toArray(new String[0]);
    }
}
