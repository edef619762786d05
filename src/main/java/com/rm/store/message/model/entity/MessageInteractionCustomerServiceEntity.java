/*
 * Customer service entry for an interaction message, parsed lazily from the interaction entity's
 * extra JSON.
 */
package com.rm.store.message.model.entity;

/**
 * @Description 消息中心互动消息客服入口
 */
public class MessageInteractionCustomerServiceEntity {

    public String customerServiceIcon = "";

    public String message = "";

    public String title = "";

    public long pushTime;
}
