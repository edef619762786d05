/*
 * Comparison section carrying the product id and its compare SPU data.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.compare.model.entity.CompareSpuEntity;

/**
 * @Description 商品详情 对比数据
 */
public class ProductDetailSectionCompareSpecsEntity extends ProductDetailSectionEntity {
    public String productId = "";
    public CompareSpuEntity compareSpuEntity;
}
