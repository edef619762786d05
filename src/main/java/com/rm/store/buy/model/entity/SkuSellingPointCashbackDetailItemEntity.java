/*
 * Holds one bank's cashback terms as display strings: bank name and icon, amount, minimum order
 * and method.
 */
package com.rm.store.buy.model.entity;

/**
 * 返现信息实体类
 */
public class SkuSellingPointCashbackDetailItemEntity {
    public String bankName = ""; // 银行卡名称
    public String bankImage = ""; // 银行图标
    public String discount = ""; // 返现金额
    public String minimumOrderAmount = ""; // 满多少金额返现
    public String supperMethod = ""; // 返现方式
}
