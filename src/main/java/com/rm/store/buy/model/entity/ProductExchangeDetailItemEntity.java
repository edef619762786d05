package com.rm.store.buy.model.entity;

/**
 * @Description 旧换新详情 Entity
 */
public class ProductExchangeDetailItemEntity {
    /**
     * 以旧换新活动编码
     */
    public String actCode = "";
    /**
     * 以旧换新活动名称
     */
    public String actName = "";
    /**
     * 支持类型，1：即时以旧换新 2：延期以旧换新
     */
    public byte supportType;
    /**
     * 选择的支持类型，1：即时以旧换新 2：延期以旧换新
     */
    public byte chooseSupportType;
    /**
     * 旧机价格
     */
    public float devicePrice;
    /**
     * 活动价格
     */
    public float actPrice;
    /**
     * IMEI码
     */
    public String imei;
    /**
     * 评估码
     */
    public String pinCode;
}
