/*
 * Declares the coins helper contract: set it up with a context, region flag and app id, switch
 * between test and normal environments, register a statistics listener and open a user's credit
 * history.
 */
package com.lanmenix.rule.store.coins;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.rule.store.common.CommonStatisticsListener;

public interface CoinsHelperParent {
    void init(Context context, boolean isCN, String appId);
    void startCreditHistoryActivity(Activity activity, String userId);
    void changeEnv(boolean isTest);
    void registerStatistics(CommonStatisticsListener statistics);
}
