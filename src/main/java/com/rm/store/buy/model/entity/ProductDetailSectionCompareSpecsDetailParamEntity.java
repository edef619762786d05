/*
 * Comparison section row holding the left and right parameter entities that are shown side by side
 * in the product detail comparison.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.compare.model.entity.CompareModelParameterEntity;

/**
 * @Description 商品详情 对比数据左右详情侧
 */
public class ProductDetailSectionCompareSpecsDetailParamEntity extends ProductDetailSectionEntity {
    public CompareModelParameterEntity paramsLeftEntity;
    public CompareModelParameterEntity paramsRightEntity;
}
