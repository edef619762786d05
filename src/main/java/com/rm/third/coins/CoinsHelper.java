/*
 * Lazily created singleton implementing CoinsHelperParent. Every override has an empty body, so
 * initialisation, statistics registration, opening the credit history and switching environment
 * all return without doing anything.
 */
package com.rm.third.coins;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.rule.store.coins.CoinsHelperParent;
import com.lanmenix.rule.store.common.CommonStatisticsListener;

public class CoinsHelper implements CoinsHelperParent {

    private static CoinsHelper mHelper;

    public static CoinsHelperParent getInstance() {
        // The null check is repeated inside the class lock so that concurrent first callers create
        // only one instance.
        if (mHelper == null) {
            synchronized (CoinsHelper.class) {
                if (mHelper == null) {
                    mHelper = new CoinsHelper();
                }
            }
        }
        return mHelper;
    }

    @Override
    public void init(Context context, boolean debug, String appId) {

    }

    @Override
    public void registerStatistics(CommonStatisticsListener statisticsListener) {

    }

    @Override
    public void startCreditHistoryActivity(Activity activity, String token) {
    }

    @Override
    public void changeEnv(boolean test) {
    }
}
