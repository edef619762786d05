/*
 * Describes an add-on item attached to an ordered SKU: its ids, names, count, spec, prices and
 * item type. PayedInfoSkuEntity appends its goods text after the main SKU's.
 */
package com.rm.store.pay.model.entity;

public class PayedInfoSkuAdditionEntity {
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
     * 商品文本：sku名称*数量
     */
    public String getGoodsText() {
        // Plain concatenation: skuName "Case" and skuCount "2" give "Case*2", and a null field
        // shows as "null".
        return skuName + "*" + skuCount;
    }
}
