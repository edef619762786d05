/*
 * One old device SKU offered for trade-in: device and brand ids and names, variant display name,
 * image, parent SPU id and model name, each defaulting to an empty string.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 以旧换新 sku Entity
 */
public class ProductExchangeSkuEntity {

    public String deviceId = "";
    public String deviceName = "";
    /**
     * 展示变体名字
     */
    public String variantName = "";
    public String brandId = "";
    public String brandName = "";
    /**
     * 商品展示图片
     */
    public String image = "";
    /**
     * SPU
     */
    public String parentId = "";
    /**
     * 机型
     */
    public String modelName = "";
}
