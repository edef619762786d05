/*
 * One flash-sale product and the values its card shows. A non-negative coupon price replaces the
 * activity price. The reference price prefers MRP, then the original price, and falls back to the
 * activity price when only a coupon price exists. The color text comes from skuColor and is joined
 * with skuSpec when a spec is present.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

/**
 * @description 抢购数据
 */
public class HomeItemFlashDealEntity {

    public String id = "";

    public String actCode = "";
    /**
     * 开始时间
     */
    public String startTime = "";

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * sku id
     */
    public String skuId = "";

    /**
     * 商品名字
     */
    public String skuName = "";

    /**
     * 商品id
     */
    public String productId = "";

    /**
     * 商品名字
     */
    public String productName = "";

    /**
     * 创建时间
     */
    public String createTime = "";

    /**
     * 活动价
     */
    public float actPrice;

    /**
     * 原价
     */
    public float originPrice;

    /**
     * mrp价格
     */
    public float mrpPrice;

    /**
     * 用券价格
     */
    public Float useCouponPrice;

    /**
     * 置顶时间
     */
    public String topTime = "";

    /**
     * 置顶状态
     */
    public String topStatus = "";

    /**
     * 图片url
     */
    public String mainImage = "";

    /**
     * 颜色
     */
    public String skuColor = "";

    /**
     * 其他规格
     */
    public String skuSpec = "";

    /**
     * Cache for getColorName; an empty value counts as not yet computed.
     */
    private String colorName = "";

    public boolean hasOriginPrice() {
        return getOriginPrice() > getActPrice();
    }

    /**
     * Example: mrpPrice 0, originPrice 0, actPrice 999 and useCouponPrice 899 return 999, so
     * hasOriginPrice is true against 899.
     */
    public float getOriginPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        } else {
            if (hasCouponPrice() && originPrice <= 0) {
                return actPrice;
            } else {
                return originPrice;
            }
        }
    }

    /**
     * Keeps the part of skuColor before the first '|', so "A|B" gives "A" and a string with no '|'
     * comes back whole. skuColor must not be null.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] colorInfo = skuColor.split("\\|");
            if (colorInfo.length == 0) {
                colorName = "";
            } else if (colorInfo.length == 1) {
                colorName = colorInfo[0];
            } else {
                colorName = colorInfo[0];
            }
        }
        return colorName;
    }

    /**
     * Example: color "A|B" with spec "8GB" gives "A 8GB"; an empty spec gives just "A".
     */
    public String getColorAndSpec() {
        if (TextUtils.isEmpty(skuSpec)) {
            return getColorName();
        } else {
            return getColorName() + " " + skuSpec;
        }
    }

    public float getActPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return actPrice;
    }

    /**
     * Zero counts as a coupon price; only null or a negative value means there is none.
     */
    public boolean hasCouponPrice() {
        return useCouponPrice != null && useCouponPrice >= 0;
    }

}
