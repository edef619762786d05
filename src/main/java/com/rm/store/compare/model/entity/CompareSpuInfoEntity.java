/*
 * Compared product info whose getters derive the shown prices; unlike the selectable product
 * entry, a coupon price of zero still counts here.
 */
package com.rm.store.compare.model.entity;

public class CompareSpuInfoEntity {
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

    /**
     * 使用优惠券后的价格
     */
    public Float useCouponPrice;

    /**
     * 价保期内最小价格
     */
    public float mrpPrice;

    public String overviewUrl  = "";

    public String model3DUrl  = "";

    //app独家配置字段商品比较规格，比如：126-456-789
    public String appSpecs = "";

    /**
     * @return 原价
     */
    public float getOriginPrice() {
        float originPrice = 0;
        if (mrpPrice > 0) {
            originPrice = mrpPrice;
        } else {
            // Without a positive mrpPrice, a coupon with no positive original price makes nowPrice
            // act as the original, e.g. nowPrice 999, coupon 899 and originPrice 0 give 999.
            if (hasCouponPrice() && this.originPrice <= 0) {
                originPrice = nowPrice;
            } else {
                originPrice = this.originPrice;
            }
        }
        return originPrice;
    }

    /**
     * @return 有优惠券价格
     */
    public boolean hasCouponPrice() {
        // Zero counts as a coupon price, so a coupon of 0 makes getPrice return 0.
        return useCouponPrice != null && useCouponPrice >= 0;
    }

    /**
     * @return 现价
     */
    public float getPrice() {
        if (hasCouponPrice()) {
            return useCouponPrice;
        } else {
            return nowPrice;
        }
    }
}
