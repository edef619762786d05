/*
 * Decides row equality by serializing both objects with one shared Gson and comparing the JSON
 * text, so nested fields count without the row classes needing equals methods.
 */
package com.platform.usercenter.utils;

import com.google.gson.Gson;
import com.platform.usercenter.data.ScanDetailsResult;

/**
 * Content comparison of the security check's rows for the list's DiffUtil: two rows (or footers)
 * are the same when every field, nested ones included, is equal.
 */
public final class SecurityItemCompareUtil {
    private static final Gson GSON = new Gson();

    private SecurityItemCompareUtil() {
    }

    public static boolean compareBody(ScanDetailsResult.SecurityScanBody oldBody, ScanDetailsResult.SecurityScanBody newBody) {
        return same(oldBody, newBody);
    }

    public static boolean compareFoot(ScanDetailsResult.SecurityScanFoot oldFoot, ScanDetailsResult.SecurityScanFoot newFoot) {
        return same(oldFoot, newFoot);
    }

    private static boolean same(Object a, Object b) {
        // The same reference, or both null, counts as equal; exactly one null does not.
        if (a == b) return true;
        if (a == null || b == null) return false;
        // Fields that Gson skips, such as transient ones, take no part in the comparison.
        return GSON.toJson(a).equals(GSON.toJson(b));
    }
}
