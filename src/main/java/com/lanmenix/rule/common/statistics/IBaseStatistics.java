/*
 * Analytics contract: initialise with a channel flag, start for each Activity, then record events
 * by id and label, optionally with string attributes.
 */
package com.lanmenix.rule.common.statistics;

import android.app.Activity;

import java.util.Map;

public interface IBaseStatistics {
    /**
     * 初始化埋点
     */
    void init(boolean isForeignChannel);

    /**
     * 此方法必须在activity的Oncreate中执行，否则无法打log
     */
    void start(Activity activity);

    void onEvent(String eventId, String label);

    void onEvent(String eventId, String label, Map<String, String> map) ;

}
