package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * 国补业务相关实体类
 */
public class SkuSubsidyReskinEntity {
    /**
     * 折扣率
     */
    public double discountRate = 1.00;

    /**
     * 单个订单限购数量
     */
    public int orderLimit;

    /**
     * 多指地区单独下单
     */
    public boolean isProvinceMultiOrder = false;

    /**
     * 目标省份列表
     */
    public List<String> targetProvinceList;

    /**
     * 商品id
     */
    public int productId;

    /**
     * skuId
     */
    public int skuId;
}
