/*
 * Holds one device shown on the service pages. Two getters build display strings on first use and
 * cache them in private fields, so later changes to imei or warrantyEndTime are not reflected.
 */
package com.rm.store.service.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;

/**
 * 服务实体类：设备内容
 */
public class ServiceItemDeviceEntity {
    /**
     * 唯一标识
     */
    public String imei = "";
    /**
     * 设备上市型号
     */
    public String marketingModel = "";
    /**
     * 设备名称
     */
    public String deviceName = "";
    /**
     * 保修结束时间
     */
    public long warrantyEndTime;
    /**
     * 剩余激活天数
     */
    public long activationDays;
    /**
     * 设备的分类 本地与服务器分割线下方
     */
    public boolean isLocal;
    /**
     * sku的标识
     */
    public String skuId = "";
    /**
     * 产品的标识
     */
    public String productId = "";
    /**
     * 产品名称
     */
    public String productName = "";
    /**
     * sku的名字
     */
    public String skuName = "";
    /**
     * 设备的标识
     */
    public String deviceCode = "";
    /**
     * 概览的第一张图片地址
     */
    public String firstOverviewUrl = "";

    private String desensitizationImei;

    public String getDesensitizationImei() {
        if (desensitizationImei != null) {
            return desensitizationImei;
        }
        if (TextUtils.isEmpty(imei)) {
            desensitizationImei = "";
            return desensitizationImei;
        }
        // Keeps the first three characters, inserts five asterisks, then keeps everything from
        // index 12 on. For example, 123456789012345 becomes 123*****345, and a 5-character 12345
        // becomes 123*****.
        desensitizationImei = imei.substring(0, Math.min(3, imei.length())) + "*****"
                + imei.substring(Math.min(12, imei.length()));
        return desensitizationImei;
    }

    private String endTimeFormat;

    public String getEndTimeFormat() {
        if (endTimeFormat != null) {
            return endTimeFormat;
        }
        // Formatted once by FormatUtil.formatDotDate and reused on every later call.
        endTimeFormat = FormatUtil.formatDotDate(warrantyEndTime);
        return endTimeFormat;
    }
}
