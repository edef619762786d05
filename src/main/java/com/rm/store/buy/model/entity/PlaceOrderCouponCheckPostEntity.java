/*
 * Request that checks a redeem code against a list of SKUs and their counts.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

public class PlaceOrderCouponCheckPostEntity {

    public String redeemCode;

    public List<Sku> couponSkuList;

    public static class Sku {
        public String skuId = "";

        public int count;
    }

}
