/*
 * Summarizes the warehouse channel with the same three fields as the system state: latest message,
 * time, and unread flag.
 */
package com.rm.store.message.model.entity;

/**
 * 类描述:仓储消息状态
 */
public class MessageWmsStateEntity {
    public String lastOrderMsg = "";
    public long lastOrderTime;
    public boolean hasUnRead;
}
