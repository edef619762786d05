/*
 * Describes an accessory SKU that is tied to a main SKU and can be checked, with helpers for its
 * effective price and its first preview image URL.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

// 商品配件sku
public class SkuAccessoriesEntity {
    public String productId = "";
    public String skuId = "";
    public String mainSkuId = ""; // 主商品skuId
    public String skuName = "";
    public String subTitle = ""; // 描述
    public float price;
    public String priceSymbol = ""; // 货币符号
    public String overviewUri = "";
    public boolean check;
    // 展示状态
    public int showStatus;
    public SkuLimitOfferEntity actLimitOfferConfig;
    private String firstOverviewUrl = "";

    /**
     * @return 实际价格，同购可能享受限购优惠价格
     */
    public float getRealPrice() {
        // The limited-offer actPrice applies only while actStatus is 1; any other status, or no
        // offer, gives the list price.
        if (actLimitOfferConfig != null && actLimitOfferConfig.actStatus == 1) {
            return actLimitOfferConfig.actPrice;
        } else {
            return price;
        }
    }

    /**
     * Caches the part of overviewUri before the first semicolon, e.g. "a.png;b.png" gives "a.png";
     * an empty result is computed again on every call.
     */
    public String getFirstOverviewUrl() {
        if (TextUtils.isEmpty(this.firstOverviewUrl)) {
            if (overviewUri.contains(";")) {
                String[] split = overviewUri.split(";");
                firstOverviewUrl = split[0];
            } else {
                firstOverviewUrl = overviewUri;
            }
        }
        return firstOverviewUrl;
    }
}
