/*
 * Carries one interactive message for the paged list. Unlike the other String fields, messageNo
 * has no default and starts as null.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 类描述:互动消息
 */
public class MessageInteractiveEntity extends RmStoreCommonJumpEntity {
    public String messageNo;
    public String eventUrl = "";
    public String eventImage = "";
    public long pushTime;
    public int joinId;
    public String eventTitle = "";
    public String eventMessage = "";

    public boolean isRead;
}
