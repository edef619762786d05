/*
 * Static guards that throw at once instead of letting a bad argument or thread go further.
 */
package com.platform.usercenter.tools;

import android.os.Looper;

/** Argument and thread checks. */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns its argument, so a check can sit inline, as in field = checkNotNull(value).
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        // String.valueOf turns a null message into the text "null".
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }

    /** Throws when called on the main thread: the work would block the UI. */
    public static void checkNotOnMainThread() {
        // A thread without a looper has a null myLooper and passes the check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot call this method on the main thread");
        }
    }
}
