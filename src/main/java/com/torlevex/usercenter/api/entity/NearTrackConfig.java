/*
 * An immutable bundle: the constructor fixes the app id, the long track id, the context and the
 * test flag, which are read through public final fields without checks.
 */
package com.torlevex.usercenter.api.entity;

import android.content.Context;

/** Settings for the NearX track channel that IPublicStatisticProvider.initNearTrackStatistics sets up. */
public class NearTrackConfig {
    public final int appId;
    public final long trackAppId;
    public final Context context;
    public final boolean isTest;

    public NearTrackConfig(int appId, long trackAppId, Context context, boolean isTest) {
        this.appId = appId;
        this.trackAppId = trackAppId;
        this.context = context;
        this.isTest = isTest;
    }
}
