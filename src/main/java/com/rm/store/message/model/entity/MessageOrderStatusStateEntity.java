/*
 * Summary state for order-status messages: the latest text, its time, and the unread flag.
 */
package com.rm.store.message.model.entity;

/**
 * @Description 订单状态消息状态
 */
public class MessageOrderStatusStateEntity {

    public String lastOrderMsg = "";

    public long lastOrderTime;

    public boolean hasUnRead;
}
