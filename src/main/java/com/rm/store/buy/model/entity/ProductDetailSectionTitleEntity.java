package com.rm.store.buy.model.entity;

/**
 * @Description 商品详情标题部分
 */
public class ProductDetailSectionTitleEntity extends ProductDetailSectionEntity {

    /**
     * 标题
     */
    public String title = "";

    /**
     * 跳转文案
     */
    public String jumpText = "";
}
