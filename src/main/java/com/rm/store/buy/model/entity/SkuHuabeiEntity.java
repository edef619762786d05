package com.rm.store.buy.model.entity;

/**
 * 花呗信息
 */
public class SkuHuabeiEntity {

    /**
     * 产品编号
     */
    public String productId = "";

    /**
     * 商品编号
     */
    public String skuId = "";

    /**
     * 销售价格
     */
    public String huabeiPrice = "";

    /**
     * 展示花呗title
     */
    public String huabeiTitle = "";

    /**
     * 花呗是否选中
     */
    public boolean check;
}
