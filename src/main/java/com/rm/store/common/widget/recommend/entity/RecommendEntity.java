/*
 * Holds one product entry of a recommendation list and works out display values from its raw
 * fields. Labels are parsed lazily from the comma-joined labelName, and the tag colour is
 * normalised and cached in localTagColor on first read. Prices come from the raw fields: a coupon
 * price, when present, takes the place of price, and the original price falls back from mrpPrice
 * to price plus offPrice. copyFromRecommend moves the listing fields onto a subclass instance so
 * that it can carry extra fields.
 */
package com.rm.store.common.widget.recommend.entity;

import android.text.TextUtils;

import com.rm.store.common.other.DecimalArithmetic;

/**
 * Raw fields are public and filled directly; the getters below only derive values from them.
 */
public class RecommendEntity {

    /**
     * Adapter type values; copyFromRecommend does not copy adapterType, so the caller sets it on
     * the target.
     */
    public static final int TYPE_RECOMMEND_TITLE = 10001;

    public static final int TYPE_RECOMMEND = 10002;

    public int adapterType;

    public String spuId = "";

    public String spuName = "";

    public String imageUrl = "";

    public float mrpPrice;

    public float price;

    /**
     * Boxed so that null can mean no coupon; hasCouponPrice also treats negative values as no
     * coupon, while zero counts as a valid coupon price.
     */
    public Float useCouponPrice;

    public String currencySymbol = "";

    public float offPrice;

    public String shortDesc = "";

    // 拼接的labelName，按逗号拆分成label1、label2
    public String labelName;

    /**
     * Stays null until getLabel1 or getLabel2 triggers dealLabel.
     */
    private String label1;

    private String label2;

    public int positionInRecommend;

    public String tagColor = "";

    public String tag = "";

    public String tagType = "";

    public String newBookingShowContent = "";

    public boolean isNewReserve;

    public boolean isPricePendingDisplay;

    public boolean isInternalPurchase = false;

    /**
     * Cache for price + offPrice, filled on the first getOriginPrice call that finds it at 0.
     */
    private float originPrice;

    /**
     * 将推荐内容，自定义转化成推荐实体类
     */
    public static <T extends RecommendEntity> T copyFromRecommend(T entity, RecommendEntity recommend, int position) {
        // Copies only the listing fields and overwrites positionInRecommend with the given
        // position; flags, booking content and the caches keep the target's own values.
        entity.spuId = recommend.spuId;
        entity.spuName = recommend.spuName;
        entity.price = recommend.price;
        entity.mrpPrice = recommend.mrpPrice;
        entity.useCouponPrice = recommend.useCouponPrice;
        entity.imageUrl = recommend.imageUrl;
        entity.currencySymbol = recommend.currencySymbol;
        entity.offPrice = recommend.offPrice;
        entity.shortDesc = recommend.shortDesc;
        entity.labelName = recommend.labelName;
        entity.positionInRecommend = position;
        entity.tagColor = recommend.tagColor;
        entity.tag = recommend.tag;
        entity.tagType = recommend.tagType;
        return entity;
    }

    /**
     * Normalised tag colour, cached; once non-empty it is returned without re-reading tagColor.
     */
    private String localTagColor = "";

    private void dealLabel() {
        if (TextUtils.isEmpty(labelName)) {
            label1 = "";
            label2 = "";
            return;
        }
        // For example, "a,b,c" gives label1 "a" and label2 "b", and ",b" gives label2 "b" with
        // label1 falling back to "b".
        String[] labels = labelName.split(",");
        if (labels.length == 1) {
            label1 = labels[0];
        } else if (labels.length > 1) {
            label1 = labels[0];
            label2 = labels[1];
            if (TextUtils.isEmpty(label1)) {
                label1 = label2;
            }
        }
    }

    /**
     * 返回的tag颜色，是前面带#号且为7位的标准值
     */
    private String getTagColor() {
        if (!TextUtils.isEmpty(localTagColor)) {
            return localTagColor;
        }
        if (TextUtils.isEmpty(tagColor)) {
            localTagColor = "";
        } else {
            if (tagColor.startsWith("#")) {
                if (tagColor.length() == 7) {
                    localTagColor = tagColor;
                } else if (tagColor.length() == 4) {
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
        }
        return localTagColor;
    }

    public String getLabel1() {
        if (label1 == null) {
            dealLabel();
        }
        return label1;
    }

    public String getLabel2() {
        if (label2 == null) {
            dealLabel();
        }
        return label2;
    }

    /**
     * 返回原价
     */
    public float getOriginPrice() {
        // A positive mrpPrice wins outright. Otherwise, with price 80 and offPrice 20, the result
        // is 100.
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        if (originPrice == 0) {
            originPrice = DecimalArithmetic.addFloat(price, offPrice);
        }
        // 有优惠券价而原价无效时，取price
        if (hasCouponPrice() && originPrice <= 0) {
            return price;
        }
        return originPrice;
    }

    public float getPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        }
        return price;
    }

    /**
     * 为空时，返回222222
     */
    public String getTagColorWith222222() {
        if (TextUtils.isEmpty(getTagColor())) {
            // Stores the fallback in the cache, so later getTagColor calls return "#222222" too.
            localTagColor = "#222222";
        }
        return localTagColor;
    }

    public boolean hasCouponPrice() {
        return useCouponPrice != null && useCouponPrice >= 0;
    }

    public boolean hasOriginPrice() {
        // Compares against getPrice, so a coupon counts. For example, mrpPrice 0, price 80,
        // offPrice 20 and coupon 70 give 100 > 70, which is true.
        return getOriginPrice() > getPrice();
    }
}
