/*
 * Selectable product entry whose price getters choose between raw price fields: a positive coupon
 * price beats the current price, and a positive mrpPrice beats the original price.
 */
package com.rm.store.compare.model.entity;

public class CompareProductInfoEntity {
    /**
     * 商品id
     */
    public String productId = "";

    /**
     * 商品名
     */
    public String productName = "";

    /**
     * 默认sku编号
     */
    public String skuId = "";

    /**
     * 现价
     */
    public float nowPrice;

    /**
     * 原价
     */
    public float originPrice;

    public boolean isSelect;

    public boolean isEnable;

    /**
     * 使用优惠券后的价格
     */
    public Float useCouponPrice;

    /**
     * 价保期内最小价格
     */
    public float mrpPrice;

    /**
     * 产品表述（飘带语）
     */
    public String shortDesc = "";

    /**
     * 评论 - product
     * 评论总数
     */
    public int totalNum;

    /**
     * 平均评分
     */
    public float scoreAvg;
    private int totalScore;


    public String overviewUrl  = "";

    /**
     * mrpPrice wins whenever it is positive; otherwise originPrice is returned even when it is
     * zero.
     */
    public float getOriginPrice() {
        if (mrpPrice > 0) {
            return mrpPrice;
        }
        return originPrice;
    }

    /**
     * Compares the two derived prices, e.g. mrpPrice 0, originPrice 999 and useCouponPrice 899
     * give 999 > 899, so true.
     */
    public boolean hasOriginPrice() {
        return getOriginPrice() > getPrice();
    }

    /**
     * A null, zero or negative coupon price falls back to nowPrice.
     */
    public float getPrice() {
        // 使用优惠券后的价格
        if (useCouponPrice != null && useCouponPrice > 0) {
            return useCouponPrice;
        }
        return nowPrice;
    }


}
