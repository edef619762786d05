package com.android.realme.utils.helper;

/**
 * Utility class to give a empty method
 */
public final class NoOpHelper {

    /**
     * Intentionally empty.
     */
    public static void noOp() {
        // do nothing
    }
}
