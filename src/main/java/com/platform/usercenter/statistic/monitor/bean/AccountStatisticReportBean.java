/*
 * Two public string fields in snake_case, null until set; no logic.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/** An account event in the statistics data: which log and event it is. */
@Keep
public class AccountStatisticReportBean {
    public String log_tag;
    public String event_id;
}
