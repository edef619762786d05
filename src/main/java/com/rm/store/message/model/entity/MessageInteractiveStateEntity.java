/*
 * Summarizes the interactive channel: its latest message text, that message's time, and whether
 * anything is unread.
 */
package com.rm.store.message.model.entity;

/**
 * 类描述:互动消息状态
 */
public class MessageInteractiveStateEntity {
    public String lastMsg = "";
    public long lastTime;
    public boolean hasUnRead;
}
