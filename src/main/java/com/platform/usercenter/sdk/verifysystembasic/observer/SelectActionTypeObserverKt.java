/*
 * Holds one private log tag constant, visible only inside this class.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import org.jetbrains.annotations.NotNull;

public final class SelectActionTypeObserverKt {
    @NotNull
    private static final String TAG = "SelectActionTypeObserver";
}
