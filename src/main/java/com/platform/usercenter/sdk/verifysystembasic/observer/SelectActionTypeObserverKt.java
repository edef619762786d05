package com.platform.usercenter.sdk.verifysystembasic.observer;

import kd.k_2;

/**
 * Holds only the log tag for the select-action-type observer.
 */
public final class SelectActionTypeObserverKt {
    @k_2
    private static final String TAG = "SelectActionTypeObserver";
}
