package com.rm.store.qa.model.entity;

/**
 * spu information
 */
public class QASpuInfoEntity {
    /**
     * 商品productName
     */
    public String productName = "";
    /**
     * 商品图片url,取第一张overviewurl
     */
    public String firstOverviewUrl = "";
}
