/*
 * Writes DBChatMsgEntity rows into ObjectBox through native collect calls. It first saves the
 * linked user profile if needed, then sends the row's strings and scalars keyed by property id.
 * The Factory lets DBChatMsgEntity_ create a cursor per transaction. put returns the stored id
 * after writing it back into the entity and attaching the store.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DBChatMsgEntityCursor extends Cursor<DBChatMsgEntity>  {

    @Internal
    static final class Factory implements CursorFactory<DBChatMsgEntity> {
        @Override
        public Cursor<DBChatMsgEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBChatMsgEntityCursor(tx, cursor, boxStoreForEntities);
        }

    }

    private static final DBChatMsgEntity_.DBChatMsgEntityIdGetter ID_GETTER = DBChatMsgEntity_.__ID_GETTER;

    /**
     * Property ids cached from DBChatMsgEntity_; they follow the store model, not field order,
     * e.g. deletedAt is 10 while createdAt is 8.
     */
    private final static int __ID_chatId = DBChatMsgEntity_.chatId.id;
    private final static int __ID_unread = DBChatMsgEntity_.unread.id;
    private final static int __ID_otherUserId = DBChatMsgEntity_.otherUserId.id;
    private final static int __ID_contentType = DBChatMsgEntity_.contentType.id;
    private final static int __ID_content = DBChatMsgEntity_.content.id;
    private final static int __ID_latestMessageId = DBChatMsgEntity_.latestMessageId.id;
    private final static int __ID_createdAt = DBChatMsgEntity_.createdAt.id;
    private final static int __ID_deletedAt = DBChatMsgEntity_.deletedAt.id;
    private final static int __ID_otherProfileId = DBChatMsgEntity_.otherProfileId.id;

    public DBChatMsgEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBChatMsgEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBChatMsgEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return A new ID for the provided {@link DBChatMsgEntity} instance, also assigned to the entity.
     */
    @Override
    public final long put(DBChatMsgEntity entity) {
        ToOne<DBUserEntity> otherProfile = entity.getOtherProfile();
        // Saves a new or changed target first so otherProfile.getTargetId() below returns its
        // stored id; the relation cursor is closed even if that put fails.
        if (otherProfile != null && otherProfile.internalRequiresPutTarget()) {
            Cursor<DBUserEntity> targetCursor = getRelationTargetCursor(DBUserEntity.class);
            try {
                otherProfile.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        java.lang.String chatId = entity.getChatId();
        // A property id of 0 tells the collect call to skip that slot, which is how null strings
        // are left unset.
        int __id1 = chatId != null ? __ID_chatId : 0;
        java.lang.String otherUserId = entity.getOtherUserId();
        int __id5 = otherUserId != null ? __ID_otherUserId : 0;
        java.lang.String latestMessageId = entity.getLatestMessageId();
        int __id7 = latestMessageId != null ? __ID_latestMessageId : 0;
        java.lang.String content = entity.getContent();
        int __id6 = content != null ? __ID_content : 0;
        // PUT_FLAG_FIRST opens a multi-call put with the four strings; the second call carries
        // PUT_FLAG_COMPLETE and finishes it.
        Cursor.collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST, __id1, chatId, __id5, otherUserId, __id7, latestMessageId, __id6, content);
        java.lang.Long createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        java.lang.Long deletedAt = entity.getDeletedAt();
        int __id10 = deletedAt != null ? __ID_deletedAt : 0;
        // Unused slots pass 0 ids, and the Long fields are unboxed only when their id is non-zero,
        // so null values never reach longValue(). An entity id of 0 makes the store assign a new
        // one.
        long id = Cursor.collect313311(cursor, entity.getId(), Cursor.PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null,
                __id8, __id8 != 0 ? createdAt.longValue() : 0L, __id10, __id10 != 0 ? deletedAt.longValue() : 0L,
                __ID_otherProfileId, otherProfile.getTargetId(), __ID_unread, entity.getUnread(), __ID_contentType, entity.getContentType(),
                0, 0, 0, 0.0F, 0, 0.0);
        entity.id = id;

        attachEntity(entity);
        return id;
    }

    private void attachEntity(DBChatMsgEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
