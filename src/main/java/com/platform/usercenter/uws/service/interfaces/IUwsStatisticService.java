/*
 * Contract that receives the pages' statistics events, with string-valued fields, and their log
 * lines.
 */
package com.platform.usercenter.uws.service.interfaces;

import java.util.Map;

/**
 * Where the uws pages' statistics events (vip.statisticsDCS) and logs go.
 */
public interface IUwsStatisticService {
    void onStatistic(String logTag, String eventId, Map<String, String> logMap, boolean upLoadNow);

    void printLog(String msg);
}
