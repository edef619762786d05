package com.rm.store.buy.model.entity;

/**
 * 零利息 分期信息实体类
 */
public class SkuSellingPointNoCostEMIDetailItemContentInstalmentEntity {
    /**
     * All values are strings kept for display.
     */
    public String emiMonths = ""; // 分期付款月份数
    public String nowInterest = ""; // 现利率
    public String originalInterest = ""; // 标价利率
    public String totalCost = ""; // 总费用
    public String periods = ""; // 分期数
    public String perInstalmentAmount = ""; // 每期金额
}
