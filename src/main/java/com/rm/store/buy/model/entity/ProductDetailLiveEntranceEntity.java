/*
 * Live stream entrance data for a product detail page: room texts and images, schedule, stream
 * pull and push addresses, notice state and grouping. Apart from id, no field has a default, so
 * each is null when the payload omits it. Callers must check the boxed times, notice flag, status
 * bytes and priority for null before unboxing them.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 直播入口
 */
public class ProductDetailLiveEntranceEntity {
    /**
     * The only field that defaults to an empty string instead of null.
     */
    public String id = "";
    /**
     * 活动标题
     */
    public String title;
    /**
     * 介绍
     */
    public String introduction;
    /**
     * 直播开始时间
     */
    public Long startTime;
    /**
     * 直播结束时间
     */
    public Long endTime;
    /**
     * 计划直播开始时间点
     */
    public Long planStartTime;
    /**
     * 备注
     */
    public String remark;
    /**
     * 房间封面地址
     */
    public String coverImageUrl;
    /**
     * 房间背景地址
     */
    public String roomBackgroundUrl;
    /**
     * 视频拉取地址
     */
    public String pullUrl;
    /**
     * 视频推流地址
     */
    public String pushRtmpUrl;
    /**
     * 欢迎语
     */
    public String welcomeWord;
    /**
     * 预约状态:false, 未预约, true,已预约
     */
    public Boolean isNotice;
    /**
     * 直播状态
     */
    public Byte liveStatus;
    /**
     * 预热产品视频链接
     */
    public String teaserVideoUrl;
    /**
     * 分享直播海报
     */
    public String sharePosterUrl;
    /**
     * 播放方式
     */
    public Byte playMethod;
    /**
     * 直播推流id
     */
    public String streamId;
    /**
     * 视频播放链接
     */
    public String videoPlayUrl;
    /**
     * 推流密匙
     */
    public String pushCode;
    /**
     * 推流地址
     */
    public String pushUrl;
    /**
     * 优先级
     */
    public Integer priority;
    /**
     * 分组id
     */
    public String groupId;
    /**
     * 站点
     */
    public String siteCode;
    /**
     * 拉流地址类型
     */
    public Byte pullUrlType;
    /**
     * 第三方拉流地址
     */
    public String thirdPullUrl;
}
