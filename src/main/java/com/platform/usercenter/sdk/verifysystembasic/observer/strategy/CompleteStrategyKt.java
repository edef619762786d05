package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

import kd.k_2;

/**
 * Holds only the log tag for the complete strategy.
 */
public final class CompleteStrategyKt {
    @k_2
    private static final String TAG = "CompleteStrategy";
}
