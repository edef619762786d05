/*
 * Flat record of one network request's monitoring data. Every value, including timestamps, sizes
 * and codes, is held as a String, so an unset field stays null rather than zero. Callers fill the
 * fields directly.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 上报数据  seer
 *
 */
@Keep
public class NetMonitorBean {

    // --------------- 基础字段 ----------------
    public String app_version;
    public String reqpkg;
    public String success; // 0=失败 1=成功
    public String page_stay_time;

    public String url_path;

    // --------------- 接口相关数据 ----------------
    public String api_code;
    public String region;
    public String http_code;
    public String business;

    // 0=共通业务类型 1=PAY业务类型 2=COMMON业务类型。由各自团队进行赋值

    public String path;
    public String event_id;
    public String page_mode;
    public String from_event_id;
    public String stay_time;
    public String from_page;
    public String session_id;
    // 本地切卡,切到海外卡为1
    public String regionMask;
    public String curRegion;

    public String log_tag;   // 预留字段
    public String regid;
    // 交易中台支付请求头字段
    public String pay_app_version;

    /**
     * Timestamps and sizes arrive as text, so nothing here checks their units or format.
     */
    public String request_timestamp;
    public String response_timestamp;
    public String request_body_size;
    public String response_body_size;
    public String response_header_size;
    public String request_header_size;
    /**
     * The container package, held apart from reqpkg above.
     */
    public String path_pkg;                  // 上层容器包名

    public String is_foreground; // 本页面是否前台切出过
    public String http_time;
    public String error_msg;
    public String net_version;

    // 请求的网络库版本
    public String net_lib;
}
