/*
 * Holds one ordered SKU with its add-on items and builds the text that describes them.
 * getAllGoodsText appends each add-on's name*count text to the SKU's own.
 */
package com.rm.store.pay.model.entity;

import java.util.ArrayList;
import java.util.List;

public class PayedInfoSkuEntity {
    /**
     * 商品id
     */
    public String productId = "";

    /**
     * 商品名称
     */
    public String productName = "";

    /**
     * 商品skuId
     */
    public String skuId = "";

    /**
     * 数量
     */
    public String skuCount = "";

    /**
     * sku名称
     */
    public String skuName = "";

    /**
     * 商品属性
     */
    public String skuSpec = "";

    /**
     * 商品原价
     */
    public double originPrice;

    /**
     * 商品现价
     */
    public double nowPrice;

    /**
     * 订单选品类型
     */
    public int itemType;

    /**
     * sku相关的附加项目
     */
    public List<PayedInfoSkuAdditionEntity> additionItems = new ArrayList<>();

    /**
     * 商品文本：sku名称*数量
     */
    public String getGoodsText() {
        // Example: skuName "Blue" and skuCount "2" give "Blue*2". A null field becomes "null".
        return skuName + "*" + skuCount;
    }

    /**
     * 商品文本，包括附加项目
     */
    public String getAllGoodsText() {
        String goodsText = getGoodsText();
        // A null or empty add-on list returns the SKU text alone. Null add-ons are skipped without
        // adding a separator.
        if (additionItems != null && additionItems.size() != 0) {
            StringBuilder skuTextBuilder = new StringBuilder(goodsText);
            for (PayedInfoSkuAdditionEntity addition : additionItems) {
                if (addition == null) {
                    continue;
                }
                // Add-ons are joined with a full-width comma, e.g. "Phone*1，Case*1，Film*2".
                skuTextBuilder.append("，");
                skuTextBuilder.append(addition.getGoodsText());
            }
            goodsText = skuTextBuilder.toString();
        }
        return goodsText;
    }
}
