/*
 * Describes DBChatMsgEntity to ObjectBox: its name, entity id, each property's position and id,
 * the id property, the cursor factory and the otherProfile relation. DBChatMsgEntityCursor reads
 * its property ids from here, and the entity's constructor binds its ToOne to the relation defined
 * here, so all three must agree on ids and fields.
 */
package com.android.realme.entity.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DBChatMsgEntity_ implements EntityInfo<DBChatMsgEntity> {

   // region Meta data
    public static final String __ENTITY_NAME = "DBChatMsgEntity";
    public static final String __DB_NAME = "DBChatMsgEntity";
    /**
     * Identifies this entity type within the store's model.
     */
    public static final int __ENTITY_ID = 12;
    public static final Class<DBChatMsgEntity> __ENTITY_CLASS = DBChatMsgEntity.class;
    public static final CursorFactory<DBChatMsgEntity> __CURSOR_FACTORY = new DBChatMsgEntityCursor.Factory();
    @Internal
    static final DBChatMsgEntityIdGetter __ID_GETTER = new DBChatMsgEntityIdGetter();
    /**
     * Created before the Property fields below, which pass it as their owner; static fields start
     * in text order, so moving this line below them would hand them null.
     */
    public static final DBChatMsgEntity_ __INSTANCE = new DBChatMsgEntity_();

    /** ID */
    public static final Property<DBChatMsgEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /** 聊天ID */
    public static final Property<DBChatMsgEntity> chatId = new Property<>(__INSTANCE, 1, 2, String.class, "chatId");
    /** 对方的帐号ID */
    public static final Property<DBChatMsgEntity> otherUserId = new Property<>(__INSTANCE, 2, 3, String.class, "otherUserId");
    /** 未读消息数 */
    public static final Property<DBChatMsgEntity> unread = new Property<>(__INSTANCE, 3, 4, int.class, "unread");
    /** 最新消息ID */
    public static final Property<DBChatMsgEntity> latestMessageId = new Property<>(__INSTANCE, 4, 5, String.class, "latestMessageId");
    /** 内容类型 */
    public static final Property<DBChatMsgEntity> contentType = new Property<>(__INSTANCE, 5, 6, int.class, "contentType");
    /** 内容 */
    public static final Property<DBChatMsgEntity> content = new Property<>(__INSTANCE, 6, 7, String.class, "content");
    /** 创建时间 */
    public static final Property<DBChatMsgEntity> createdAt = new Property<>(__INSTANCE, 7, 8, Long.class, "createdAt");
    /** 删除时间 */
    public static final Property<DBChatMsgEntity> deletedAt = new Property<>(__INSTANCE, 8, 10, Long.class, "deletedAt");
    /**
     * Holds the related DBUserEntity id. DBChatMsgEntity has no such field, so the cursor fills it
     * from otherProfile.getTargetId(). Its id 9 sits between createdAt's 8 and deletedAt's 10, so
     * ids do not follow declaration order.
     */
    public static final Property<DBChatMsgEntity> otherProfileId = new Property<>(__INSTANCE, 9, 9, long.class, "otherProfileId", true);

    /**
     * Listed in ordinal order, 0 to 9, matching each Property's second argument.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DBChatMsgEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            chatId,
            otherUserId,
            unread,
            latestMessageId,
            contentType,
            content,
            createdAt,
            deletedAt,
            otherProfileId
    };

    public static final Property<DBChatMsgEntity> __ID_PROPERTY = id;


    /**
     * Joins otherProfileId to DBUserEntity_; the getter returns the entity's otherProfile field,
     * which is the ToOne the entity's constructor creates with this same RelationInfo.
     */
    public static final RelationInfo<DBChatMsgEntity, DBUserEntity> otherProfile =
            new RelationInfo<>(__INSTANCE, DBUserEntity_.__INSTANCE, otherProfileId, new ToOneGetter<DBChatMsgEntity, DBUserEntity>() {
        @Override
        public ToOne<DBUserEntity> getToOne(DBChatMsgEntity entity) {
            return entity.otherProfile;
        }
    });

    /**
     * Returns the shared static array, not a copy, so callers must not change it.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Property<DBChatMsgEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DBChatMsgEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<DBChatMsgEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<DBChatMsgEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<DBChatMsgEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the id through getId(); the cursor's getId uses it, and getIdGetter returns it.
     */
    @Internal
    static final class DBChatMsgEntityIdGetter implements IdGetter<DBChatMsgEntity> {
        @Override
        public long getId(DBChatMsgEntity object) {
            return object.getId();
        }
    }


}
