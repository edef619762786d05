/*
 * Summary state for announcement messages: the latest text, its time, and the unread flag.
 */
package com.rm.store.message.model.entity;

/**
 * @Description 公告消息状态
 */
public class MessageNotificationStateEntity {

    public String lastMsg = "";

    public long lastTime;

    public boolean hasUnRead;
}
