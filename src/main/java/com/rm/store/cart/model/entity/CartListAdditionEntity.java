/*
 * One entry of CartListEntity.additionItems. Helpers derive and cache a color name and the first
 * cover image from the raw strings, and decide whether a strike-through price applies.
 */
package com.rm.store.cart.model.entity;

import android.text.TextUtils;

public class CartListAdditionEntity {
    public String cartId = "";

    public String skuId = "";

    public String skuName = "";

    public String productId = "";

    public String productName = "";

    public String color = "";

    public String skuSpec = "";

    /**
     * getOriginPrice ignores this value whenever mrpPrice is positive.
     */
    public float originPrice;//原价

    public float nowPrice;//目前价格

    public int itemType;

    public int maxQuantity;//最大可购买数量

    public int skuCount;//购物车商品数量

    public boolean hasPriceChanged;//价格是否变化

    public float priceChangedAmount;

    public String overviewUri = "";//sku 图片封面链接。多个以分号隔开

    public String eventCode = "";

    public int displayStatus;

    public float mrpPrice;

    private String colorName = "";

    private String firstOverviewUrl = "";

    /**
     * Takes the text before the first '|' and caches it. For example, "Black|#000" gives "Black".
     * An empty result is not cached, so it is recomputed on each call.
     */
    public String getColorName() {
        if (TextUtils.isEmpty(colorName)) {
            String[] colors = color.split("\\|");
            if (colors.length == 0) colorName = "";
            else colorName = colors[0];
        }
        return colorName;
    }

    /**
     * A space is added only when both parts are non-empty. "Black" and "8GB" give "Black 8GB",
     * while "" and "8GB" give "8GB".
     */
    public String getDescriptionStr() {
        String descriptionStr;
        if (!TextUtils.isEmpty(getColorName()) && !TextUtils.isEmpty(skuSpec))
            descriptionStr = getColorName() + " " + skuSpec;
        else descriptionStr = getColorName() + skuSpec;
        return descriptionStr;
    }

    /**
     * For "a.jpg;b.jpg" the result is "a.jpg". A single URL is used as it is.
     */
    public String getFirstOverviewUrl() {
        if (TextUtils.isEmpty(firstOverviewUrl)) {
            if (overviewUri.contains(";")) {
                String[] split = overviewUri.split(";");
                firstOverviewUrl = split[0];
            } else
                firstOverviewUrl = overviewUri;
        }
        return firstOverviewUrl;

    }

    /**
     * mrpPrice wins when it is above zero. With mrpPrice 0 and originPrice 999, the result is 999.
     */
    public float getOriginPrice() {
        return (mrpPrice > 0) ? mrpPrice : originPrice;
    }

    /**
     * 是否显示划线价
     */
    public boolean hasOriginPrice() {
        // The comparison is strict, so equal prices show no strike-through.
        return getOriginPrice() > nowPrice;
    }

}
