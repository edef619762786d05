package com.platform.usercenter.sdk.verifysystembasic.observer.strategy;

import kd.l_2;

public interface IStrategyType {
    /**
     * The flag tells the strategy whether to run the SMS login path.
     */
    void doVerifySysWork(@l_2 String tag, boolean isDoSmsLogin);
}
