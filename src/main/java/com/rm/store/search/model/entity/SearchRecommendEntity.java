/*
 * Data for one recommended topic or product card: texts, image, theme, reservation and review
 * fields, and prices. The getters derive the prices to show: a coupon price replaces the current
 * price, and the original price falls back to the pre-coupon price when none is set.
 */
package com.rm.store.search.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class SearchRecommendEntity extends RmStoreCommonJumpEntity {

    /**
     * 是否相关性推荐
     */
    public boolean isRelevancy;

    /**
     * 立即预约功能
     */
    public boolean isNewReserve;
    /**
     * 是否价格待定
     */
    public boolean isPricePendingDisplay;
    /**
     * 主专题标题
     */
    public String productName = "";
    /**
     * 主专题副标题
     */
    public String shortDesc = "";
    /**
     * 图片
     */
    public String imageUrl = "";
    public String tag = "";
    /**
     * 更新类型
     */
    public String tagType = "";
    /**
     * 主题类型，"1" 为浅色背景
     */
    public String themeType = "";
    /**
     * 商品信息
     */
    public float originalPrice;
    public float currentPrice;

    public Float useCouponPrice;//用户优惠券使用后的价格
    public float mrpPrice; //大于 0 时优先作为原价
    public float reviewsScoreAvg;
    public int reviewsTotalNum;
    /**
     * 新品预约展示内容
     */
    public String newBookingShowContent = "";

    /**
     * A positive mrpPrice is used first; otherwise, with a coupon and no original, currentPrice
     * becomes the original. Example: original 0, current 100, coupon 80 shows 100 against 80.
     */
    public float getOriginalPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        if (hasCouponPrice() && originalPrice <= 0) {
            return currentPrice;
        }
        return originalPrice;
    }

    public float getCurrentPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return currentPrice;
    }

    public boolean hasOriginalPrice() {
        return getOriginalPrice() > getCurrentPrice() && getOriginalPrice() > 0f;
    }

    /**
     * A coupon price of 0 counts; null or negative means no coupon.
     */
    public boolean hasCouponPrice() {
        return useCouponPrice != null && useCouponPrice >= 0F;
    }

    public boolean isBrightBackground() {
        return TextUtils.equals(themeType, "1");
    }
}
