/*
 * Holds one chat list row for the ObjectBox store and for Parceler, with a to-one link to the
 * other party's DBUserEntity. entityToDb copies ChatListEntity fields in and converts the nested
 * profile, and dbToEntity copies them back, reading the profile through the relation. The row id
 * is not copied either way, so a converted entity starts at id 0.
 */
package com.android.realme.entity.db;

import com.android.realme2.mine.model.entity.ChatListEntity;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.relation.ToOne;

import org.parceler.Parcel;

@Parcel
@Entity
public class DBChatMsgEntity {
    /**
     * Skipped by Parceler and ObjectBox as transient; DBChatMsgEntityCursor fills it in on put.
     */
    transient BoxStore __boxStore;
    /** 聊天ID */
    String chatId;
    /** 对方的帐号ID */
    @Index
    String otherUserId;
    /** 对方的个人信息 */
    ToOne<DBUserEntity> otherProfile;
    /** 未读消息数 */
    int unread;
    /** 内容类型 */
    int contentType;
    /** 内容 */
    String content;
    /** 最新消息ID */
    String latestMessageId;
    /** 创建时间 */
    Long createdAt;
    /** 删除时间 */
    Long deletedAt;
    /**
     * Store-assigned row key, separate from chatId, which is the chat's own id; 0 until the entity
     * is first put.
     */
    @Id
    long id;

    /**
     * Every instance gets a ToOne bound to this entity and the otherProfile relation, so
     * getOtherProfile is non-null unless setOtherProfile replaces it with null.
     */
    public DBChatMsgEntity() {
        // 关联对方的个人信息
        otherProfile = new ToOne<>(this, DBChatMsgEntity_.otherProfile);
    }

    /**
     * The target is set on the new ToOne but not saved here; the cursor's put stores it along with
     * this row.
     */
    public static DBChatMsgEntity entityToDb(ChatListEntity entity) {
        DBChatMsgEntity u = new DBChatMsgEntity();
        u.setChatId(entity.id);
        u.setOtherUserId(entity.otherUserId);
        u.getOtherProfile().setTarget(DBUserEntity.entityToDB(entity.otherProfile));
        u.setUnread(entity.unread);
        u.setLatestMessageId(entity.latestMessageId);
        u.setContentType(entity.contentType);
        u.setContent(entity.content);
        u.setCreatedAt(entity.createdAt);
        u.setDeletedAt(entity.deletedAt);
        return u;
    }

    /**
     * Requires otherProfile to have a target, since getTarget() is dereferenced directly; the
     * local id is not carried over.
     */
    public ChatListEntity dbToEntity() {
        ChatListEntity u = new ChatListEntity();
        u.id = (chatId);
        u.otherUserId = (otherUserId);
        u.otherProfile = (this.otherProfile.getTarget().dbToEntity());
        u.unread = (unread);
        u.latestMessageId = (latestMessageId);
        u.contentType = (contentType);
        u.content = (content);
        u.createdAt = (createdAt);
        u.deletedAt = (deletedAt);
        return u;
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getContent() {
        return this.content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public Long getDeletedAt() {
        return this.deletedAt;
    }

    public long getId() {
        return this.id;
    }

    public String getLatestMessageId() {
        return this.latestMessageId;
    }

    public io.objectbox.relation.ToOne<DBUserEntity> getOtherProfile() {
        return this.otherProfile;
    }

    public String getOtherUserId() {
        return this.otherUserId;
    }

    public int getUnread() {
        return this.unread;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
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

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public void setOtherProfile(io.objectbox.relation.ToOne<DBUserEntity> otherProfile) {
        this.otherProfile = otherProfile;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
