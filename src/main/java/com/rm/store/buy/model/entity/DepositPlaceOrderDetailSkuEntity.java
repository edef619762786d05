/*
 * Describes one item of a deposit order and formats its description from color and spec.
 * getColorName takes the text before the first "|" in color and caches it. getDescriptionStr joins
 * the color name and skuSpec with " / " when both exist, uses whichever one exists otherwise, and
 * falls back to productDesc when neither does.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class DepositPlaceOrderDetailSkuEntity {

    public String productId = "";

    public String productName = "";

    public String skuId = "";

    public String skuName = "";

    public String imageUrl = "";

    public String color = "";

    public String skuSpec = "";

    public String productDesc = "";

    public float price;

    public int count;

    public float packagePrice;

    private String colorName = "";

    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            // Example: "Blue|128GB" gives "Blue". An empty color gives an empty name, which is
            // computed again on the next call because only a non-empty name is cached.
            String[] specs = color.split("\\|");
            if (specs.length == 0) {
                colorName = "";
            } else {
                colorName = specs[0];
            }
        }
        return colorName;
    }

    public String getDescriptionStr() {
        if (TextUtils.isEmpty(getColorName()) && TextUtils.isEmpty(skuSpec)) {
            return productDesc;
        } else if (!TextUtils.isEmpty(getColorName()) && !TextUtils.isEmpty(skuSpec)) {
            return getColorName() + " / " + skuSpec;
        } else {
            return getColorName() + skuSpec;
        }
    }
}
