package com.rm.store.buy.model.entity;

/**
 * 积分扩券实体类
 */
public class SkuIntegralExpansionEntity {
    /**
     * 标题
     */
    public String bannerTitle = "";

    /**
     * 描述
     */
    public String bannerDesc = "";
}
