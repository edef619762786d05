/*
 * Row type for the message history table, stored by ObjectBox and parcelable through Parceler. Its
 * fields are package-private so the parcel wrapper and cursor in this package can reach them
 * directly. entityToDb copies a network MessageHistoryEntity into a new row under a given channel
 * and status, and dbToEntity turns a row back into the network type. The local key id is separate
 * from messageId, which carries the message's own id through both conversions.
 */
package com.android.realme.entity.db;

import android.text.TextUtils;

import com.android.realme2.mine.model.entity.MessageHistoryEntity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import org.parceler.Parcel;

/**
 * 消息历史数据表
 *
 */
@Entity
@Parcel
public class DBMessageHistoryEntity {

    /**
     * objectBox 主键
     */
    @Id
    long id;

    /**
     * Indexed so that queries filtering by channelId can find a conversation's rows without
     * scanning the table.
     */
    @Index
    String channelId;

    String messageId;

    /**
     * Boxed Long so an absent time stays null; the cursor and the parcel code both branch on null
     * for this field and deletedAt.
     */
    Long createdAt;

    Long deletedAt;

    String userId;

    String otherUserId;

    int contentType;

    String content;

    String extra;

    String status;

    /**
     * Copies every stored field except the local id, and puts messageId into the network id. Only
     * when status equals send_failure does the result keep a reference to this row in resendMsg;
     * any other status, including null, leaves it unset.
     */
    public MessageHistoryEntity dbToEntity() {
        MessageHistoryEntity dbEntity = new MessageHistoryEntity();
        dbEntity.id = messageId;
        dbEntity.createdAt = createdAt;
        dbEntity.deletedAt = deletedAt;
        dbEntity.userId = userId;
        dbEntity.otherUserId = otherUserId;
        dbEntity.contentType = contentType;
        dbEntity.content = content;
        dbEntity.extra = extra;
        dbEntity.status = status;
        if (TextUtils.equals(dbEntity.status, "send_failure")) {
            dbEntity.resendMsg = this;
        }
        return dbEntity;
    }

    /**
     * The new row's id stays 0, so putting it adds a record instead of overwriting one. Status
     * comes from the argument, not from netEntity.
     */
    public static DBMessageHistoryEntity entityToDb(String channelId, MessageHistoryEntity netEntity, String status) {
        DBMessageHistoryEntity dbEntity = new DBMessageHistoryEntity();
        dbEntity.setMessageId(netEntity.id);
        dbEntity.setChannelId(channelId);
        dbEntity.setCreatedAt(netEntity.createdAt);
        dbEntity.setDeletedAt(netEntity.deletedAt);
        dbEntity.setUserId(netEntity.userId);
        dbEntity.setOtherUserId(netEntity.otherUserId);
        dbEntity.setContentType(netEntity.contentType);
        dbEntity.setContent(netEntity.content);
        dbEntity.setExtra(netEntity.extra);
        dbEntity.setStatus(status);
        return dbEntity;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getDeletedAt() {
        return deletedAt;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
