/*
 * Describes a product shown with coupon pricing, holding two sets of identity fields chosen by a
 * view type. For viewType 0 the getters return spuId, spuName and imageUrl; for any other value
 * they return productId, productName and firstOverviewUrl. The original price prefers a positive
 * mrpPrice. useCouponPrice is boxed, so null means there is no coupon price. The two labels are
 * split lazily from the comma-separated labelName on first access.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import java.util.List;

public class CouponProductEntity {

    public String spuId;

    public String spuName = "";

    public String shortDesc = "";

    public String imageUrl = "";

    public String labelName;

    public String productId = "";

    public String productName = "";

    public String firstOverviewUrl = "";

    public boolean isNewReserve;

    // 评分
    public float reviewsScoreAvg;

    public float mrpPrice;

    // 评论数
    public int reviewsTotalNum;

    public String newBookingShowContent = "";

    // 是否价格待定
    public boolean isPricePendingDisplay;

    // 原价
    public float originalPrice;

    // 现价
    public float price;

    public float currentPrice;

    private String label1;

    private String label2;

    public List<SkuListSpecsEntity> listSpecsDtoList;

    // 使用优惠券后的现价
    public Float useCouponPrice;

    public boolean hasOriginPrice() {
        return getOriginalPrice() > currentPrice;
    }

    // 是否有使用优惠券后的现价
    public boolean hasCouponPrice() {
        // A null or negative value means no coupon price; 0 counts as a valid price.
        return useCouponPrice != null && useCouponPrice >= 0;
    }


    public String getSpuId(int viewType) {
        return viewType == 0 ? spuId : productId;
    }

    public String getSpuName(int viewType) {
        return viewType == 0 ? spuName : productName;
    }

    public String getCover(int viewType) {
        return viewType == 0 ? imageUrl : firstOverviewUrl;
    }

    /**
     * 获取原价
     */
    public float getOriginalPrice() {
        return mrpPrice > 0 ? mrpPrice : originalPrice;
    }

    /**
     * 获取现价
     */
    public float getPrice() {
        // Returns price, a separate field from the currentPrice that hasOriginPrice compares
        // against.
        return price;
    }

    public String getLabel1() {
        if (label1 == null) {
            dealLabel();
        }
        return label1;
    }

    /**
     * With a single label, label2 stays null, so each call reruns dealLabel and still returns
     * null.
     */
    public String getLabel2() {
        if (label2 == null) {
            dealLabel();
        }
        return label2;
    }

    private void dealLabel() {
        if (TextUtils.isEmpty(labelName)) {
            label1 = "";
            label2 = "";
            return;
        }

        // Example: "New,Hot" gives label1 New and label2 Hot. ",Hot" has an empty first part, so
        // label1 also becomes Hot.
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
}
