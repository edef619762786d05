/*
 * Holds one static selling point for display: its texts, jump target and detail lists for no-cost
 * EMI, instant discounts and cashback. getColor normalizes colorCode into a cached seven-character
 * colour, with "#333333" as the default. getPopupMsgList parses popupMsg as a JSON array of popup
 * items through JsonUtil2 and caches the list.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;

import java.util.List;

/**
 * 静态的卖点信息实体类
 */
public class SkuSellingPointEntity {
    public String id = "";
    /**
     * title名称
     */
    public String title = "";
    /**
     * 短描述
     */
    public String shortDesc = "";
    /**
     * 跳转页
     */
    public String jumpUrl = "";
    /**
     * 颜色值
     */
    public String colorCode = "";
    /**
     * 弹框信息
     */
    public String popupMsg = "";
    public List<SkuSellingPointNoCostEMIDetailItemEntity> noCostEMIList; //零利息信息
    public List<SkuSellingPointInstantDiscountDetailItemEntity> instantDiscountList; // 即时优惠信息
    public List<SkuSellingPointCashbackDetailItemEntity> cashbackList; // 返现信息
    public byte redirectType;
    private String color = "";
    private List<SkuSellingPointPopupDetailItemEntity> popupMsgList;

    /**
     * 获取颜色
     */
    public String getColor() {
        // The normalization rules match the ones in SkuLimitOfferEntity: seven characters are
        // kept, "#abc" becomes "#aabbcc", and anything else becomes the default.
        if (!TextUtils.isEmpty(color) && color.length() == 7) {
            return color;
        }

        if (TextUtils.isEmpty(colorCode)) {
            color = "#333333";
        } else {
            if (colorCode.startsWith("#")) {
                if (colorCode.length() == 7) {
                    color = colorCode;
                } else if (colorCode.length() == 4) {
                    char red = colorCode.charAt(1);
                    char green = colorCode.charAt(2);
                    char blue = colorCode.charAt(3);
                    color = "#" + red + red + green + green + blue + blue;
                } else {
                    color = "#333333";
                }
            } else {
                color = "#333333";
            }
        }
        return color;
    }

    /**
     * 获取弹窗信息
     */
    public List<SkuSellingPointPopupDetailItemEntity> getPopupMsgList() {
        // An empty popupMsg gives null, even if a parsed list was cached earlier.
        if (TextUtils.isEmpty(popupMsg)) {
            return null;
        }

        // The JSON is parsed once. Later changes to popupMsg are not seen, and a null parse result
        // is retried on the next call.
        if (popupMsgList == null) {
            popupMsgList = JsonUtil2.fromJsonArray(popupMsg, SkuSellingPointPopupDetailItemEntity.class);
        }

        return popupMsgList;
    }
}
