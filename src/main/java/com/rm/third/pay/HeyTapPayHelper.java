// Stand-in for the pay SDK's host (billing is not rebuilt): the pay app is reported as not
// available, so no payment starts and every order stays unpaid.
package com.rm.third.pay;

import android.app.Application;
import android.content.Context;

import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;

public class HeyTapPayHelper {

    /**
     * volatile, so the double-checked locking in get hands other threads a fully built instance.
     */
    private static volatile HeyTapPayHelper sInstance;
    private String mAppId;
    private OnStatisticsEventListener mStatisticsEventListener;

    private HeyTapPayHelper() {
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static HeyTapPayHelper get() {
        if (sInstance == null) {
            synchronized (HeyTapPayHelper.class) {
                if (sInstance == null) {
                    sInstance = new HeyTapPayHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the app id is kept; the application argument is not used.
     */
    public void init(Application application, String appId) {
        mAppId = appId;
    }

    public void setStatisticsEventListener(OnStatisticsEventListener listener) {
        mStatisticsEventListener = listener;
    }

    /** The pay service is not on this device. */
    public boolean isSupport(Context context) {
        // Always false for any context, so callers that check it first never reach sendPay on that
        // path.
        return false;
    }

    /** Starts nothing: the order stays unpaid; the attempt is reported as an event. */
    public void sendPay(Context context, String params) {
        // params is ignored. The only effect is a "pay_app"/"unavailable" event, sent only when a
        // statistics listener has been set.
        if (mStatisticsEventListener != null) {
            mStatisticsEventListener.onEvent("pay_app", "unavailable");
        }
    }
}
