/*
 * Trade-in details for one old device: its id and name, plus separate instant and deferred
 * details, each null when absent.
 */
package com.rm.store.buy.model.entity;

/**
 * @Description 旧换新详情
 */
public class ProductExchangeDetailEntity {

    public String deviceId = "";
    public String deviceName = "";

    /**
     * 即时以旧换新
     */
    public ProductExchangeDetailItemEntity exchangeInstantDetailRsp;
    /**
     * 延期以旧换新
     */
    public ProductExchangeDetailItemEntity exchangeDeferredDetailRsp;

}
