/*
 * An add-on line under an order item, with its prices, count, type and GST flag. Its helpers
 * derive the color label, the crossed-out price and a description string.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class PlaceOrderDetailSkuAdditionEntity {

    public String productId = "";

    public String productName = "";

    public String skuId = "";

    public String skuName = "";

    public String imageUrl = "";

    public String color = "";

    public String skuSpec = "";

    public double originPrice;

    /**
     * 如果大于0，显示该字段
     */
    public double mrpPrice;

    public double nowPrice;

    public int skuCount;

    public int itemType;

    public boolean isSupportGstInvoice;

    private String colorName = "";

    /**
     * Takes the text before the first "|" in color and caches it; for example, "Red|x" gives
     * "Red". An empty result is recomputed on every call.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] strings = color.split("\\|");
            if (strings.length == 0) {
                colorName = "";
            } else {
                colorName = strings[0];
            }
        }
        return colorName;
    }

    public double discountAmount;

    /**
     * mrpPrice wins when it is positive, otherwise originPrice is used. hasOriginPrice then
     * compares that value with nowPrice to decide whether a higher original price exists.
     */
    public double getOriginPrice() {
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    public boolean hasOriginPrice() {
        return getOriginPrice() > nowPrice;
    }

    /**
     * Joins color and spec with a space only when both are non-empty. For example, "Red" and "8GB"
     * give "Red 8GB", while "" and "8GB" give "8GB".
     */
    public String getDescriptionStr() {
        return TextUtils.isEmpty(getColorName()) || TextUtils.isEmpty(skuSpec) ? getColorName() + skuSpec : getColorName() + " " + skuSpec;
    }
}
