package com.rm.store.buy.model.entity;

/**
 * 商品规格参数
 */
public class SkuListSpecsEntity {
    /**
     * 属性名称
     */
    public String title = "";

    /**
     * 属性值
     */
    public String content = "";
}
