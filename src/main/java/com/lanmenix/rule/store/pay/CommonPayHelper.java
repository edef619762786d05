/*
 * Contract for a payment provider that is initialised with an activity and a key, then starts
 * payment for an order string and reports the outcome to a PayResultListener. It can also report
 * statistics events, say whether it handled a back press, and be released.
 */
package com.lanmenix.rule.store.pay;

import androidx.fragment.app.FragmentActivity;

import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;

public interface CommonPayHelper {

    void init(FragmentActivity activity, String keyID);

    void startPay(FragmentActivity activity, String order, PayResultListener callBack);

    void setStatisticsEventListener(OnStatisticsEventListener statisticsEventListener);

    boolean isInitialised();

    boolean onBackPressed();

    void release();
}
