package com.rm.store.buy.model.entity;

/**
 * 卖点详情 item
 */
public class SkuSellingPointPopupDetailItemEntity {
    /**
     * One name/value row in the popup.
     */
    public String spec = "";// 名称
    public String specDes = "";//值
}
