/*
 * Holds one private log tag constant, visible only inside this class.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

import org.jetbrains.annotations.NotNull;

public final class CompleteStrategyKt {
    @NotNull
    private static final String TAG = "CompleteStrategy";
}
