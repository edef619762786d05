/*
 * Final step for both monitoring paths. Each public entry tags the map with a business key, then
 * uploadCommon applies sampling. When the map is sampled, uploadCommon adds the fixed log tag and
 * event id and passes the map to the trace uploader. Unsampled maps are dropped with no other
 * effect.
 */
package com.platform.usercenter.net.monitor;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.algorithm.SampleHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.Map;

/**
 * @Describe:网络监控数据上报
 */
public class NetMonitorUploader {
    private static String BIZ_KEY = "business";
    private static String EVENT_ID = "10607100001";
    private static String NET_MONITOR_RATE_KEY = "netMonitorRate";

    private static boolean checkUploadBySampleRate() {
        // The rate comes from remote config, with 0.2 passed as the default value.
        double rate = UcConfigManager.getInstance().getValue(NET_MONITOR_RATE_KEY, 0.2, Double.class);
        return SampleHelper.isSampled(rate);
    }

    public static void uploadCommon(Map<String, String> attributeMap) {
        if (checkUploadBySampleRate()) {
            attributeMap.put("log_tag", "106");
            attributeMap.put("event_id", EVENT_ID);
            AutoTrace.Companion.get().upload(attributeMap);
        }

    }

    /**
     * @Description 异常网络上报
     */
    public static void uploadExceptionData(Map<String, String> attributeMap) {
        attributeMap.put(BIZ_KEY, "net_exception");
        uploadCommon(attributeMap);
    }

    /**
     * @Description 网络监控数据上报
     */
    public static void uploadMonitorData(Map<String, String> attributeMap) {
        attributeMap.put(BIZ_KEY, "net_monitor");
        uploadCommon(attributeMap);
    }
}
