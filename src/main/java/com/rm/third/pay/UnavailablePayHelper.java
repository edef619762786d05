// Stand-in base of the Alipay, WeChat Pay, UnionPay and Juspay helpers that the store loads by
// name (billing SDKs are not rebuilt): every payment ends in onError, so the order stays unpaid.
package com.rm.third.pay;

import androidx.fragment.app.FragmentActivity;

import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.pay.PayResultListener;

public abstract class UnavailablePayHelper implements CommonPayHelper {

    /**
     * The message that every startPay passes to onError.
     */
    static final String MSG_UNAVAILABLE = "payment service unavailable";

    private boolean mInitialised;
    private OnStatisticsEventListener mStatisticsEventListener;

    @Override
    public void init(FragmentActivity activity, String keyID) {
        // Only marks the helper initialised; neither the activity nor the key is kept.
        mInitialised = true;
    }

    @Override
    public void startPay(FragmentActivity activity, String order, PayResultListener callBack) {
        // The event name is the runtime subclass's simple name, such as "WechatPayHelper", so each
        // payment channel is reported separately.
        if (mStatisticsEventListener != null) {
            mStatisticsEventListener.onEvent(getClass().getSimpleName(), "unavailable");
        }
        if (callBack != null) {
            // hideLoader runs before onError, so the caller's loader is gone before the error is
            // handled; a null callback gets neither call.
            callBack.hideLoader();
            callBack.onError(MSG_UNAVAILABLE);
        }
    }

    @Override
    public void setStatisticsEventListener(OnStatisticsEventListener statisticsEventListener) {
        mStatisticsEventListener = statisticsEventListener;
    }

    @Override
    public boolean isInitialised() {
        return mInitialised;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so a back press is never consumed here.
        return false;
    }

    @Override
    public void release() {
        // After release, isInitialised stays false until init runs again, and no further events
        // are reported.
        mInitialised = false;
        mStatisticsEventListener = null;
    }
}
