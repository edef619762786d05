/*
 * Data holder for one activity message as parsed from the server, extending the shared jump
 * entity. String fields default to empty, so unset text is never null.
 */
package com.rm.store.message.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * @Description 活动消息实体
 */
public class MessageEventEntity extends RmStoreCommonJumpEntity {

    public String id = "";

    public String messageNo = "";

    public long messageTime;

    public boolean isRead;

    public String title = "";

    public String desc = "";

    public String imageUrl = "";

    // 消息活动二楼标题
    public String messageName = "";

    // 消息活动二楼详情图片
    public String messageBigImageUrl = "";

    // 是否失效
    public boolean isExpired;

    public int status;

}
