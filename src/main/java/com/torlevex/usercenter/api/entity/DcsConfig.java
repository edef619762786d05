/*
 * An immutable bundle: the constructor fixes all three values, which are read directly through
 * public final fields with no validation.
 */
package com.torlevex.usercenter.api.entity;

import android.content.Context;

/** Settings for the DCS statistics channel that IPublicStatisticProvider.initUcDcsStatistics sets up. */
public class DcsConfig {
    public final int appId;
    public final Context context;
    public final boolean cta;

    public DcsConfig(int appId, Context context, boolean cta) {
        this.appId = appId;
        this.context = context;
        this.cta = cta;
    }
}
