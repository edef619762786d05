/*
 * One announcement message item parsed from server data, extending the shared jump entity. The
 * event text fields default to empty strings, but messageNo does not.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * @Description 公告消息实体
 */
public class MessageNotificationEntity extends RmStoreCommonJumpEntity {

    // 消息no
    public String messageNo;

    public int joinId;

    public long pushTime;

    // 消息是否被已读
    public boolean isRead;

    public String eventMessage = "";

    public String eventUrl = "";

    public String eventImage = "";

    public String eventTitle = "";
}
