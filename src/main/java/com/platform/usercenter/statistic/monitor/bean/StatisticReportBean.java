/*
 * One public map field, null until set; its values may be of any type.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/** One event as uploaded: its fields by name. */
@Keep
public class StatisticReportBean {
    public Map<String, Object> logContext;
}
