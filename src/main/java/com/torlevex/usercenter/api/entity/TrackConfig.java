/*
 * An immutable bundle of six values fixed in the constructor and read through public final fields.
 * appId is a long here, unlike the int ids of the other config types, and region and env are
 * stored without validation.
 */
package com.torlevex.usercenter.api.entity;

import android.app.Application;

/** Settings for the track channel that IPublicStatisticProvider.initUcTrack sets up. */
public class TrackConfig {
    public final long appId;
    public final Application application;
    public final String region;
    public final int env;
    public final boolean enableLog;
    public final boolean cta;

    public TrackConfig(long appId, Application application, String region, int env, boolean enableLog, boolean cta) {
        this.appId = appId;
        this.application = application;
        this.region = region;
        this.env = env;
        this.enableLog = enableLog;
        this.cta = cta;
    }
}
