package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * webView 用于记录H5页面的渲染时间
 *
 */

@Keep
public class WebViewMonitorBean {
    // 页面进入时间 为空的时候是因为没有打开过URL，直接关闭了页面
    public String page_start;

    // 仅仅是页面效时间
    public String stay_time;

    public String page_stay_time;

    // event_id
    public String event_id;

    // third_part 第三方
    public String regid;

    // third_part 第三方 1其他/0支付
    public String page_mode;

    // third_part 第三方个
    // pay:51002/10;
    // theme: {theme:全息专题页ID, local:本地搜索页ID, detail:全息详情页ID}
    // PS:含义可以在库中查看
    // 钱包优惠券：16000
    // 卖场：23000
    public String business;

    // third_part 第三方 对应 view的 pktname
    public String from_event_id;

    //1，非常流畅 2，流畅 3，一般 4，卡顿 5，非常卡顿
    public String time_rank;

    // 发生的模块
    public String path;

    // webView 是不是白页  0=是白页，1=不是白页
    public String webview_is_null;

    // webView 是不是白页  0=oldPage 旧架构，非rn或flutter的容器壳页面、1=newPage 预留字段
    public String fragment_path;

    // LoadFinish到FPS停止的时间差。 单位毫秒。 不上报0.
    public String time_ms;
    // ab实验灰度桶有效态，用竖线隔开。格式：父桶ID|子桶ID|10个vip|多个意图|两个版本号|私有参数
    public String gray;

    // webview 加载的URL地址
    public String url_path;

    // webview的网络状态
    public String net_type;

    // URL 路径 (与KPIT保持一致，必填)
    public String operate_id;

    // Activity 包名 (与KPIT保持一致，非必填)
    public String path_pkg;

    /**
     * The app version reported alongside the page metrics.
     */
    public String app_version;

    // third_part 第三方 默认-1，QChannel环境为1
    public String regionMask;

    // 国家编码
    public String region;

    // 当前region（同region）---从webview类移动过来
    public String curRegion;

    // third_part 第三方给URl动态参数
    public String from_page;

    // third_part 第三方 seer数据
    public String session_id;

    // 日志Tag
    public String log_tag;

    // 追加通过UCCommonConstants.Net#ERROR_HEADER_PKT_NAME_KEY请求头传递离线包名
    public String pay_app_version;

    // PS:上层容器包名
    public String reqpkg;
}
