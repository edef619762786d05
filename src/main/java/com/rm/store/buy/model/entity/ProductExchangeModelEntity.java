package com.rm.store.buy.model.entity;

import java.util.ArrayList;

/**
 * @Description 以旧换新 机型
 */
public class ProductExchangeModelEntity {
    /**
     * 机型名字
     */
    public String modelName = "";
    /**
     * sku集合
     */
    public ArrayList<ProductExchangeSkuEntity> skuEntities = new ArrayList<>();

    /**
     * 默认的sku
     */
    public ProductExchangeSkuEntity defaultSkuEntity = null;
}
