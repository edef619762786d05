/*
 * Holds one product card on the home page and derives the prices and colors it shows. A
 * non-negative coupon price replaces the current price. The reference price prefers MRP, then the
 * original price, and falls back to the pre-coupon current price when only a coupon price exists.
 * Color getters normalize the server's hex strings and fall back to fixed defaults, writing their
 * results into the private local fields.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;
import com.rm.store.common.other.FormatUtil;

/**
 * @description 商品卡片数据
 */
public class HomeItemContentEntity extends RmStoreCommonJumpEntity {

    public String name = "";

    public String title = "";
    /**
     * 标签颜色
     */
    public String tagColor = "";

    public String tagName = "";

    public String salePoint = "";

    public String productName = "";
    /**
     * 标题颜色
     */
    public String titleColor = "";

    /**
     * 内容
     **/
    public String point = "";
    /**
     * 卖点颜色
     */
    public String salesPointColor = "";

    /**
     * 实际价格
     */
    public float currentPrice;

    /**
     * 原价
     */
    public float originalPrice;

    public float mrpPrice;
    /**
     * 展示图片类型
     */
    public int picType = 1;

    /**
     * 动图地址
     */
    public String videoUrl = "";

    public String newBookingShowContent = "";
    /**
     * 是否展示预约配置
     */
    public boolean isShowReservationConfig = false;
    /**
     * 预约信息
     */
    public HomeItemContentReserveEntity reservationConfig;
    /**
     * 标签类型
     */
    public int tagType = 0;
    /**
     * 标签图片地址
     */
    public String tagImageUrl = "";

    /**
     * 是否明亮背景
     */
    public boolean brightBackground;

    /**
     * Boxed so that a value the server leaves out stays null and can be told apart from zero.
     */
    public Float useCouponPrice;

    private String localTagColor = "";

    private String localTitleColor = "";

    private String localSalesPointColor = "";

    public boolean showStatus;

    public HomeItemContentImageTextEntity imageAndTextConfig;

    public float imageWidth;

    public float imageHeight;

    public float videoWidth;

    public float videoHeight;

    public String videoCoverUrl;

    public float videoCoverWidth;

    public float videoCoverHeight;

    /**
     * Example: useCouponPrice 899 with currentPrice 999 returns 899; a null or negative coupon
     * price returns 999.
     */
    public float getCurrentPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return currentPrice;
    }

    /**
     * Accepts a 7-character "#rrggbb" string as it is and expands a 4-character "#rgb" string by
     * doubling each digit, so "#f80" becomes "#ff8800". Any other form becomes empty. Only a
     * non-empty result counts as cached, so bad input is checked again on every call.
     */
    private String getTagColor() {
        if (!TextUtils.isEmpty(localTagColor)) {
            return localTagColor;
        }
        if (TextUtils.isEmpty(tagColor)) {
            localTagColor = "";
        } else if (tagColor.startsWith("#")) {
            if (tagColor.length() == 7) {
                localTagColor = tagColor;
            } else if (tagColor.length() == 4) {
                // #fff
                char red = tagColor.charAt(1);
                char green = tagColor.charAt(2);
                char blue = tagColor.charAt(3);
                localTagColor = "#" + red + red + green + green + blue + blue;
            } else {
                localTagColor = "";
            }
        } else {
            localTagColor = "";
        }
        return localTagColor;
    }

    /**
     * A positive MRP always wins. Otherwise, if a coupon price exists and the original price is
     * not positive, the pre-coupon currentPrice is used. Example: coupon 899, current 999 and
     * original 0 give 999, which shows against 899.
     */
    public float getOriginalPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        if (hasCouponPrice() && originalPrice <= 0) {
            return currentPrice;
        } else {
            return originalPrice;
        }
    }

    /**
     * Normalizes through FormatUtil.expandHexColor instead of the local parser and falls back to
     * black when the result is empty. It is recomputed on every call, so the local field only
     * records the last value.
     */
    public String getTitleColorWithBlack() {
        String color = FormatUtil.expandHexColor(titleColor);
        if (TextUtils.isEmpty(color)) {
            localTitleColor = "#000000";
        } else {
            localTitleColor = color;
        }
        return localTitleColor;
    }

    /**
     * Falls back to #222222 when the tag color is missing or malformed. The fallback is written
     * into the same cache field that getTagColor returns early from.
     */
    public String getTagColorWith222222() {
        if (TextUtils.isEmpty(getTagColor())) {
            localTagColor = "#222222";
        }
        return localTagColor;
    }

    /**
     * Same scheme as the title color, defaulting to #666666.
     */
    public String getSalePointColorWith66() {
        String color = FormatUtil.expandHexColor(salesPointColor);
        if (TextUtils.isEmpty(color)) {
            localSalesPointColor = "#666666";
        } else {
            localSalesPointColor = color;
        }
        return localSalesPointColor;
    }

    /**
     * Needs the server flag and a redirect type of 1, 2 or 3. redirectType comes from the parent
     * jump entity and must not be null, because equals is called on it.
     */
    public boolean isShowReserveConfig() {
        return isShowReservationConfig && (redirectType.equals("1") || redirectType.equals("2") || redirectType.equals("3"));
    }

    /**
     * Zero counts as a coupon price; only null or a negative value means there is none.
     */
    public boolean hasCouponPrice() {
        return useCouponPrice != null && useCouponPrice >= 0;
    }

    /**
     * Example: MRP 1299 against a coupon price of 899 gives true; equal prices give false.
     */
    public boolean hasOriginPrice() {
        return getOriginalPrice() > getCurrentPrice();
    }

    /**
     * 预约spuId
     */
    public String localReserveSpuId = "";
    /**
     * 预约skuId
     */
    public String localReserveSkuId = "";
    /**
     * 预约数量
     */
    public long localReserveCount = 0;

    /**
     * 已预约状态
     */
    public boolean localReserveState = false;

    /**
     * 是否添加过预约
     */
    public boolean isLocalReserveAdded = false;

    /**
     * 价格是否待定展示
     */
    public boolean isPricePendingDisplay;

    /**
     * 是否新预约
     */
    public boolean isNewReserve;
}
