/*
 * Summary state for interaction messages: the latest message text and its time, the unread count,
 * and the unread flag.
 */
package com.rm.store.message.model.entity;

/**
 * @Description 互动消息状态
 */
public class MessageInteractionStateEntity {

    public String lastOrderMsg = "";

    public long lastOrderTime;

    public int unReadNum;

    public boolean hasUnRead;
}
