/*
 * Carries one system message that MessageSystemPresent parses and hands to the view. Every String
 * field starts empty rather than null, and status is kept separately from isRead.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class MessageListEntity extends RmStoreCommonJumpEntity {
    public String id = "";
    public String messageNo = "";
    public String title = "";
    public String desc = "";
    public String imageUrl = "";
    public long messageTime;
    public int status;

    public boolean isRead;
}
