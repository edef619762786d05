/*
 * An immutable bundle of five values fixed in the constructor and read through public final
 * fields; nothing is validated, and appCode may be any string, including null.
 */
package com.torlevex.usercenter.api.entity;

import android.content.Context;

/** Settings for the statistics SDK's channel that IPublicStatisticProvider.initNearMeStatistics sets up. */
public class NearMeConfig {
    public final int appId;
    public final String appCode;
    public final Context context;
    public final boolean cta;
    public final boolean debug;

    public NearMeConfig(int appId, String appCode, Context context, boolean cta, boolean debug) {
        this.appId = appId;
        this.appCode = appCode;
        this.context = context;
        this.cta = cta;
        this.debug = debug;
    }
}
