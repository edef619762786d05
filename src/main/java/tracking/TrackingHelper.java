/*
 * Wraps the TrackApi client. init configures it for the upper-cased region code and region
 * settings. Later calls report events or set a custom client id through the instance looked up by
 * the region amount limit. Events pass enabled, empty-argument and context checks before being
 * tracked, and all events except the two network ids are also recorded as the pending event id.
 */
package tracking;

import android.text.TextUtils;

import com.oplus.nearx.track.TrackApi;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RegionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点统计工具类
 */
public class TrackingHelper {

    private static final String TAG = "b";

    /**
     * Master switch, checked first in logEventWithMap; when false, every event is dropped without
     * logging.
     */
    private boolean enabled = true;

    public void init() {
        String region = RegionHelper.get().getRegionCode().toUpperCase();

        TrackApi.Config configuration = new TrackApi.Config.Builder(region)
                .enableLog(false)
                .setTestEnv(false)
                .setStrictMode(false).build();
        // Call init before logging events, since this is where TrackApi receives the app context
        // and its configuration.
        TrackApi.init(AppContextHolder.getContext(), configuration);

        TrackApi.AppConfig appConfiguration = new TrackApi.AppConfig.Builder(RegionConfig.getInstance().getServiceHotline(),
                RegionConfig.getInstance().getSignKey()).build();

        // The instance is looked up by the region amount limit; logEventWithMap and sendData
        // repeat the same lookup, so all three use the same key.
        TrackApi.getInstance(RegionConfig.getInstance().getAmountLimit()).setAppConfig(appConfiguration);
    }

    /**
     * 埋点上报，使用默认参数
     *
     * @param logTag  埋点统计码
     * @param eventID 埋点统计键
     */
    public void logEvent(String logTag, String eventID) {
        // A fixed entry mapping "default" to "default" is sent, so events from this method always
        // carry a non-empty map.
        Map<String, String> logMap = new HashMap<>();
        logMap.put(RouteConstants.TrackKeys.DEFAULT_VALUE, RouteConstants.TrackKeys.DEFAULT_VALUE);
        logEventWithMap(logTag, eventID, logMap);
    }

    /**
     * 埋点上报
     *
     * @param logTag  埋点统计码
     * @param eventID 埋点统计键
     * @param logMap  埋点统计键对应的键值对集合
     */
    public void logEventWithMap(String logTag, String eventID, Map<String, String> logMap) {
        if (!enabled) {
            return;
        }
        // Events missing a tag or id are dropped silently; e.g. logEvent("home", "") returns here.
        if (TextUtils.isEmpty(logTag) || TextUtils.isEmpty(eventID)) {
            return;
        }
        if (AppContextHolder.getContext() == null) {
            return;
        }
        // The debug line, including logMap.toString(), is built only when debug logging is on.
        if (LogUtil2.isDebug()) {
            LogUtil2.info(TAG, "eventID:" + eventID + ",logTag:" + logTag + ",logMap:" + logMap.toString());
        }
        // The two network ids do not replace the pending event id; e.g. "homeTopBannerV2" is set
        // as pending, "networkV2" is not.
        if (!RouteConstants.NetworkEvents.NETWORK_V2.equals(eventID) && !RouteConstants.NetworkEvents.NETWORK_MONITOR_V2.equals(eventID)) {
            StatisticsParamsBuilder.getInstance().setPendingEventId(eventID);
        }
        TrackApi.getInstance(RegionConfig.getInstance().getAmountLimit()).track(logTag, eventID, logMap);
    }


    public void sendData(String data) {
        // Null or empty data returns early, so no client id is set by this call.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        TrackApi.getInstance(RegionConfig.getInstance().getAmountLimit()).setCustomClientId(data);
    }

}
