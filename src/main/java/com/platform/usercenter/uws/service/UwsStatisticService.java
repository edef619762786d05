/*
 * Fallback statistics service that only writes each event or message to the log under one tag.
 */
package com.platform.usercenter.uws.service;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.service.interfaces.IUwsStatisticService;

import java.util.Map;

/**
 * The default statistics service: events and logs go to the log (a product gives its own
 * onStatistic to upload them).
 */
public class UwsStatisticService implements IUwsStatisticService {
    private static final String TAG = "UwsStatisticService";

    @Override
    public void onStatistic(String logTag, String eventId, Map<String, String> logMap, boolean upLoadNow) {
        // The map is printed with Map.toString, for example "page click {btn=ok}".
        UCLogUtil.i(TAG, logTag + " " + eventId + " " + logMap);
    }

    @Override
    public void printLog(String msg) {
        UCLogUtil.i(TAG, msg);
    }
}
