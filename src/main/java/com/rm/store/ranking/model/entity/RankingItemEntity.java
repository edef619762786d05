/*
 * Holds one ranked product's display data and derives the prices to show, preferring the MRP, then
 * the attached coupon price, then the default SKU prices.
 */
package com.rm.store.ranking.model.entity;

import java.util.List;

public class RankingItemEntity {

    public String rankingType = "";

    public String productId = "";

    public String productName = "";

    public String defaultSkuId = "";

    public String defaultSkuName = "";

    public String defaultSkuOverviewUrl = "";

    // 默认SKU现价
    public float defaultSkuNowPrice;

    // 默认SKU原价
    public float defaultSkuOriginPrice;

    public String defaultSkuShortDesc = "";

    // 是否为新预约
    public boolean isNewReserve;

    // 新预约显示内容
    public String newBookingShowContent = "";

    // 依附价格
    public Float useCouponPrice;

    // MRP 价格
    public float mrpPrice;

    public boolean isPricePendingDisplay;

    // 标签列表
    public List<String> labelList;

    public RankingDetailInfoEntity rankingDetailInfo;

    /**
     * 获取原价
     * <p>
     * 1.如果有mrpPrice，返回mrpPrice
     * 2.没有mrpPrice，存在依附价格且没有原价时，返回现价
     */
    public float getOriginalPrice() {
        // Example: mrpPrice 120 returns 120 whatever the other prices are.
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        // Example: mrpPrice 0, coupon 80, origin 0, now 100 gives original 100 and current 80, so
        // hasOriginPrice is true.
        return hasCouponPrice() && !(defaultSkuOriginPrice > 0) ? defaultSkuNowPrice : defaultSkuOriginPrice;
    }

    /**
     * 获取现价
     */
    public float getCurrentPrice() {
        // useCouponPrice is unboxed only after hasCouponPrice has ruled out null.
        return hasCouponPrice() ? useCouponPrice : defaultSkuNowPrice;
    }

    public boolean hasOriginPrice() {
        // Equal prices give false; the comparison is strict.
        return getOriginalPrice() > getCurrentPrice();
    }

    /**
     * 是否有依附价格
     */
    public boolean hasCouponPrice() {
        // A coupon price of 0 counts as present; null or a negative value falls back to the
        // default SKU prices.
        return useCouponPrice != null && useCouponPrice >= 0;
    }
}
