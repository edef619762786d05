/*
 * Wraps a tracking SDK. init builds the global config from the upper-cased region code,
 * initialises the SDK with the app context, sets debug mode, then attaches the app key and secret.
 * Each later call looks up the SDK instance by the same app id from TrackConfigHelper. onEvent
 * drops events with an empty tag or id, or when there is no app context. It logs them when logging
 * is on, records non-network event ids as the pending id in StatisticsParamsBuilder, and then
 * forwards them.
 */
package com.lanmenix.store.common.statistics;

import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.store.common.other.TrackConfigHelper;
import com.rm.base.app.helper.RegionHelper;

import java.util.HashMap;
import java.util.Map;

public class OppoAnalyticsUtil {

    private static final String TAG = "OppoAnalyticsUtil";

    // 是否进行统计
    private boolean IS_ANALYTICS = true;

    public void init(boolean debugMode) {
        // The SDK config is keyed by the region code in upper case, for example "in" becomes "IN".
        String regionCode = RegionHelper.get().getRegionCode().toUpperCase();
        // 1.设置SDK全局配置
        TrackApi.Config globalConfig = new TrackApi.Config.Builder(regionCode)
                .enableLog(false)
                .setTestEnv(false)
                .setStrictMode(false)
                .build();
        // 2.SDK实例化
        TrackApi.getInstance(TrackConfigHelper.getInstance().getAppId());
        TrackApi.init(AppContextHolder.getContext(), globalConfig);
        // 3.设置Debug模式开关
        TrackApi.setDebugMode(debugMode);
        // 4.设置上传配置
        TrackApi.AppConfig clientConfig = new TrackApi.AppConfig.Builder(TrackConfigHelper.getInstance().getAppKey(),
                TrackConfigHelper.getInstance().getAppSecret())
                .build();
        // 5.初始化SDK
        TrackApi.getInstance(TrackConfigHelper.getInstance().getAppId()).setAppConfig(clientConfig);
    }

    /**
     * Sends a single default=default pair so the tracked map is never empty.
     */
    public void onEvent(String logTag, String eventId) {
        Map<String, String> event = new HashMap<>();
        event.put(RmStatisticsConstants.Common.KEY_DEFAULT, RmStatisticsConstants.Common.VALUE_DEFAULT);
        onEvent(logTag, eventId, event);
    }

    public void setCustomClientId(String customClientId) {
        // A null or empty id is ignored, leaving any earlier custom client id in place.
        if (TextUtils.isEmpty(customClientId)) {
            return;
        }
        // 自定义配置
        TrackApi.getInstance(TrackConfigHelper.getInstance().getAppId()).setCustomClientId(customClientId);
    }

    public void onEvent(String logTag, String eventId, Map<String, String> data) {
        if (!IS_ANALYTICS) {
            return;
        }
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventId)) {
            return;
        }
        if (AppContextHolder.getContext() == null) {
            return;
        }
        if (LogUtil2.isLogEnabled()) {
            LogUtil2.i(TAG,
                    "eventID:" + eventId + ",logTag:" + logTag + ",logMap:" + data.toString());
        }
        // Network and network-monitor events are forwarded but are not recorded as the pending
        // event id, so that id names the last non-network event sent through here.
        if (!RmStatisticsConstants.Network.EVENT_NETWORK.equals(eventId)
                && !RmStatisticsConstants.Network.EVENT_NETWORK_MONITOR.equals(eventId)) {
            StatisticsParamsBuilder.getInstance().setPendingEventId(eventId);
        }
        TrackApi.getInstance(TrackConfigHelper.getInstance().getAppId()).track(logTag, eventId, data);
    }

}
