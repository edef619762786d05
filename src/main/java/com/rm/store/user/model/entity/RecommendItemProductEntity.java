/*
 * Holds one recommended product for display, with getters that derive the original price, a
 * background color and a tag label. Each getter stores its result in a field: originPrice,
 * bgTagColor or localTag. It returns that stored value on later calls unless it is still at its
 * "unset" value of zero or empty.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;

/**
 * 我的页面 我的Recommend 商品详情
 */
public class RecommendItemProductEntity {
    /**
     * 商品名字
     */
    public String spuName = "";
    /**
     * 商品价格
     */
    public float price;
    /**
     * 商品id
     */
    public int spuId;
    /**
     * 商品图片地址
     */
    public String imageUrl = "";
    /**
     * 当前所属币种
     */
    public String currencySymbol = "";
    /**
     * 优惠信息（旧）
     */
    public float offPrice;
    /**
     * 标签名
     */
    public String tag = "";
    /**
     * 标签颜色：例如10进制0x000000 -> #000000
     */
    public String tagColor = "";
    /**
     * 背景标签颜色：例如10进制0x000000 -> #000000
     */
    public String bgTagColor = "";
    /**
     * 短描述
     */
    public String shortDesc = "";

    /**
     * Zero means not yet computed, so a sum of exactly zero is recomputed on every call.
     */
    private float originPrice;

    public float getOriginPrice() {
        if (originPrice == 0F) {
            // price 99.5 plus offPrice 10 gives 109.5.
            originPrice = DecimalArithmetic.addFloat(price, offPrice);
        }
        return originPrice;
    }

    /**
     * Cached label from getTag; empty means not yet built, so an empty tag is rebuilt each call.
     */
    private String localTag = "";


    /**
     * A 7-character bgTagColor is returned as given. Otherwise the value is derived from tagColor
     * and written back into bgTagColor: "#ABC" becomes "#AABBCC", a 7-character value is copied,
     * and anything else becomes "#FE122F".
     */
    public String getBgTagColor() {
        if (!TextUtils.isEmpty(bgTagColor) && bgTagColor.length() == 7) {
            return bgTagColor;
        }

        if (TextUtils.isEmpty(tagColor)) {
            bgTagColor = "#FE122F";

        } else {
            if (tagColor.startsWith("#")) {
                if (tagColor.length() == 7) {
                    bgTagColor = tagColor;

                } else if (tagColor.length() == 4) {

                    char char1 = tagColor.charAt(1);
                    char char2 = tagColor.charAt(2);
                    char char3 = tagColor.charAt(3);

                    bgTagColor = "#" + char1 + char1 + char2 + char2 + char3 + char3;

                } else {
                    bgTagColor = "#FE122F";
                }
            } else {
                bgTagColor = "#FE122F";
            }
        }

        return bgTagColor;
    }


    public String getTag() {
        if (TextUtils.isEmpty(localTag)) {
            // The match ignores case and surrounding spaces, but the label keeps tag as given;
            // with offPrice 10 and tag "Off", the result is the formatted price followed by "
            // Off".
            if (tag.toLowerCase().trim().equals("off")) {
                if (RegionHelper.get().isIndonesian()) {
                    localTag = "Diskon " + FormatUtil.formatPrice(offPrice);
                } else {
                    localTag = FormatUtil.formatPrice(offPrice) + " " + tag;
                }
            } else if (RegionHelper.get().isChina() && tag.toLowerCase().trim().equals("优惠")) {
                localTag = tag + " " + FormatUtil.formatPrice(offPrice);
            } else {
                localTag = tag;
            }
        }
        return localTag;
    }
}
