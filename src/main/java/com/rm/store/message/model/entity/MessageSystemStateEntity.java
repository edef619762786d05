/*
 * Summarizes the system channel: its latest order message, that message's time, and whether
 * anything is unread.
 */
package com.rm.store.message.model.entity;

public class MessageSystemStateEntity {
    public String lastOrderMsg = "";
    public long lastOrderTime;
    public boolean hasUnRead;
}
