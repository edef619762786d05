package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * 无成本 EMI 详情项实体类
 */
public class SkuSellingPointNoCostEMIDetailItemEntity {
    public String bankName = ""; // 分期付款银行信息
    public String bankImage = ""; // 照片链接
    /**
     * Holds the number of interest-free periods.
     */
    public int maxFreeInterestPeriod;
    public float mopPrice; // 订单总金额
    public float sellingPrice; // 销售金额
    /**
     * 满减金额
     */
    public float eligiblePromotionAmount;
    public float maxPerPrincipalAmount; // 每期最大本金金额
    public List<SkuSellingPointNoCostEMIDetailItemContentEntity> instalments; //无成本emi content 信息实体类
    /**
     * Local UI expand state, not part of the server data.
     */
    public boolean isExpand;//用于产品详情，是否展开
}
