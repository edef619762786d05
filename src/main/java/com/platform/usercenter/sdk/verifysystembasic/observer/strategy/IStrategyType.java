/*
 * Declares one callback that takes a nullable tag and an SMS-login flag.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

import org.jetbrains.annotations.Nullable;

public interface IStrategyType {
    void doVerifySysWork(@Nullable String tag, boolean isDoSmsLogin);
}
