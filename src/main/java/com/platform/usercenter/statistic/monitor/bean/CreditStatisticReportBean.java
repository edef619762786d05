/*
 * Mutable record of one credit statistics event, with public fields that callers set directly.
 * Only staticBusinessType and appName have defaults; the rest start as null, 0 or false. Several
 * fields are near-duplicates in different naming styles, such as event_id and eventId or log_tag
 * and logTag, and each is an independent value.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CreditStatisticReportBean {
    public String staticBusinessType = "Credit";

    public String appName = "3012";

    public String os_version;

    public String app_version;

    public String imei;

    public String model;

    public String ssoid;

    /**
     * Like pos and credit_amount, this defaults to 0, which cannot be told apart from an
     * explicitly set zero.
     */
    public int index;

    public String event_id;

    public String content;

    public String type;

    public String result;

    public String result_id;

    public String commodity_id;

    public String tasks_id;

    public String from_app;

    public int pos;

    public int credit_amount;

    public String path;

    public boolean login_status;

    public long page_stay_time;

    public String module_id;

    public String couponId;

    /**
     * 游戏的id
     */
    public String game_id;

    public String className;

    public String logTag;

    /**
     * 自增标识id
     */
    public String eventId;

    /**
     * 事件点结果描述
     */
    public String eventResult;

    public String task_tab;

    /**
     * 任务名称
     */
    public String tasks_name;

    public String bnt_name;

    public String btnStatus;

    /**
     * http事件上报结果成功或者失败
     */
    public String fail_reason;

    public String page_mode;

    public String log_tag;

    public String reqpkg;

    public String UcModule;
}
