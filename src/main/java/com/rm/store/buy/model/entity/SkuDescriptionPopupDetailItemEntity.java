/*
 * One title-and-description pair, filled from the JSON that SkuDescriptionEntity parses for its
 * popup list.
 */
package com.rm.store.buy.model.entity;

public class SkuDescriptionPopupDetailItemEntity {

    /**
     * 标题
     */
    public String spec = "";

    /**
     * 描述
     */
    public String specDes = "";
}
