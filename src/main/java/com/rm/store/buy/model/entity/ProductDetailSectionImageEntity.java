package com.rm.store.buy.model.entity;

/**
 * @Description 商品详情图片部分
 */
public class ProductDetailSectionImageEntity extends ProductDetailSectionEntity {
    /**
     * 图片地址
     */
    public String image = "";
    /**
     * 是否是广告位
     */
    public boolean isAdvertise;

    /**
     * 是否是渐变
     */
    public boolean isGradient;
}
