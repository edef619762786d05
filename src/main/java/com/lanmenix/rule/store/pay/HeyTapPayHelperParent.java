/*
 * Contract for a HeyTap payment helper: initialise it with an app id, check support on the device,
 * send a payment for an order number, and handle the result for that order with Base64-encoded
 * private and public keys.
 */
package com.lanmenix.rule.store.pay;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.rule.common.statistics.OnStatisticsEventListener;

public interface HeyTapPayHelperParent {
    void setStatisticsEventListener(OnStatisticsEventListener statisticsEventListener);

    void init(Context context, String appId);

    boolean isSupport(Context context);

    void sendPay(Context context, String orderNo);

    void dealResult(Activity context, String privateKeyBase64, String publicKeyBase64, String orderNo);
}
