package com.rm.store.message.model.entity;

/**
 * @Description 互动消息中，用于记录客服入口的额外数据实体
 */
public class MessageInteractionCustomerServiceExtraEntity {

    // 客服是否可点
    public boolean isEnable = false;

    // 消息页类型
    public int pageType = 2;
}
