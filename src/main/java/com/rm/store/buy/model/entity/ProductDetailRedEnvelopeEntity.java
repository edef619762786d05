/*
 * Red envelope campaign for a product detail page: activity code and name, active window, style
 * type, browse limit, and two JSON strings for the envelope and receive styles. Each getter parses
 * its JSON string into a style entity on first use and keeps the result. isShowing compares the
 * synchronized server time with the active window.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.common.other.ServerTimeSync;

import java.util.HashMap;

/**
 * @Description 商品详情红包
 */
public class ProductDetailRedEnvelopeEntity {

    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 活动名称
     */
    public String actName = "";

    /**
     * 活动开始时间
     */
    public long startTime;

    /**
     * 活动结束时间
     */
    public long endTime;

    /**
     * 红包样式类型
     */
    public byte redEnvelopeStyleType;

    /**
     * 是否开启浏览次数限制
     */
    public byte limitBrowse;

    /**
     * 红包样式信息（JSON）
     */
    public String redEnvelopeStyle = "";

    /**
     * 领取样式信息（JSON）
     */
    public String receiveStyle = "";


    /**
     * 红包相关资源
     */
    public int resourceTwo;

    /**
     * 红包相关资源
     */
    public int resourceOne;
    public HashMap<String, String> localUrl;


    /**
     * Filled on the first successful get and then reused, even if the matching JSON string is
     * reassigned later.
     */
    private ProductDetailRedEnvelopeStyleEntity styleEntity;
    private ProductDetailRedEnvelopeReceiveStyleEntity receiveStyleEntity;

    public ProductDetailRedEnvelopeReceiveStyleEntity getReceiveStyleEntity() {
        // Empty JSON returns null without parsing; if parsing yields null, the next call parses
        // again.
        if (TextUtils.isEmpty(receiveStyle)) {
            return null;
        }
        if (receiveStyleEntity == null){
            receiveStyleEntity = JsonUtil2.fromJson(receiveStyle, ProductDetailRedEnvelopeReceiveStyleEntity.class);
        }
        return receiveStyleEntity;
    }

    public ProductDetailRedEnvelopeStyleEntity getStyleEntity() {
        if (TextUtils.isEmpty(redEnvelopeStyle)) {
            return null;
        }
        if (styleEntity == null){
            styleEntity = JsonUtil2.fromJson(redEnvelopeStyle, ProductDetailRedEnvelopeStyleEntity.class);
        }
        return styleEntity;
    }

    public boolean isShowing(){
        long time = ServerTimeSync.getInstance().getServerTime();
        // The start is inclusive and the end exclusive: with startTime 1000 and endTime 2000, a
        // server time of 1000 shows the envelope and 2000 does not.
        return time >= startTime && time < endTime;
    }
}
