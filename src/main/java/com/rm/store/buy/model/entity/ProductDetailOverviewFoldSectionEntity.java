/*
 * A section that folds part of the product overview, recording the fold's insert position,
 * foldNum, the folded sections and the last image.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * @Description 产品详情 部分折叠显示
 */
public class ProductDetailOverviewFoldSectionEntity extends ProductDetailSectionEntity {

    /**
     * 折叠的插入位置
     */
    public int insertIndex;
    public int foldNum;
    public List<ProductDetailSectionEntity> foldOverviewList;


    public ProductDetailSectionImageEntity foldLastImageEntity;
}
