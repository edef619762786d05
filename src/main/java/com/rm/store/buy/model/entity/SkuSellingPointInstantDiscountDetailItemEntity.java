/*
 * Holds one bank's instant-discount terms as display strings: bank name and image, amount, minimum
 * order and method.
 */
package com.rm.store.buy.model.entity;

/**
 * 即时优惠信息实体类
 */
public class SkuSellingPointInstantDiscountDetailItemEntity {
    public String bankName = ""; // 银行卡名称
    public String bankImage = ""; // 银行图
    public String discount = ""; // 优惠金额
    public String minimumOrderAmount = ""; // 满多少减免多少
    public String supperMethod = ""; // 支持方式
}
