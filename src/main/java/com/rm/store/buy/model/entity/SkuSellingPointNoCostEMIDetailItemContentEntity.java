/*
 * Holds one bank card's name and its list of no-cost EMI instalment options.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * 零利息 content 信息实体类
 */
public class SkuSellingPointNoCostEMIDetailItemContentEntity {
    public String bankCardName = ""; // 卡名
    public List<SkuSellingPointNoCostEMIDetailItemContentInstalmentEntity> instalments; //零利息分期信息
}
