/*
 * The private constructor makes this a holder of static defaults only; clearDefault does not touch
 * its callback.
 */
package com.platform.usercenter.widget;

/**
 * The default bodies of AccountUserNameEditText.OnOperatorCallback, for callers that run them from
 * their own overrides.
 */
public final class OperatorCallbackDefaults {

    private OperatorCallbackDefaults() {
    }

    /** Clearing the field needs nothing more by default. */
    public static void clearDefault(AccountUserNameEditText.OnOperatorCallback callback) {
    }
}
