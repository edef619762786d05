/*
 * Writes DBMessageHistoryEntity rows into ObjectBox through the native collect calls of Cursor.
 * put spreads the entity's values over two calls: the first, flagged PUT_FLAG_FIRST, carries four
 * strings, and the second, flagged PUT_FLAG_COMPLETE, carries the rest and returns the stored id.
 * Property ids are read once from DBMessageHistoryEntity_, and Factory is what creates these
 * cursors for a transaction.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB conversation msg history table.
 */
public final class DBMessageHistoryEntityCursor extends Cursor<DBMessageHistoryEntity> {
    private static final DBMessageHistoryEntity_.DBMessageHistoryEntityIdGetter ID_GETTER =
            DBMessageHistoryEntity_.__ID_GETTER;


    /**
     * These cached ids pair each value with its column in the collect calls. They come from each
     * Property's id, so they follow any renumbering there.
     */
    private static final int __ID_channelId = DBMessageHistoryEntity_.channelId.id;
    private static final int __ID_messageId = DBMessageHistoryEntity_.messageId.id;
    private static final int __ID_userId = DBMessageHistoryEntity_.userId.id;
    private static final int __ID_otherUserId = DBMessageHistoryEntity_.otherUserId.id;
    private static final int __ID_contentType = DBMessageHistoryEntity_.contentType.id;
    private static final int __ID_content = DBMessageHistoryEntity_.content.id;
    private static final int __ID_extra = DBMessageHistoryEntity_.extra.id;
    private static final int __ID_status = DBMessageHistoryEntity_.status.id;
    private static final int __ID_createdAt = DBMessageHistoryEntity_.createdAt.id;
    private static final int __ID_deletedAt = DBMessageHistoryEntity_.deletedAt.id;

    public DBMessageHistoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBMessageHistoryEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBMessageHistoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return ID of the put entity
     */
    @Override
    public final long put(DBMessageHistoryEntity entity) {
        String channelId = entity.getChannelId();
        // A null value is sent with property id 0, which leaves that property unwritten instead of
        // storing a placeholder. For example, a null channelId sends 0 and null.
        int __id1 = channelId != null ? __ID_channelId : 0;
        String messageId = entity.getMessageId();
        int __id2 = messageId != null ? __ID_messageId : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? __ID_userId : 0;
        String otherUserId = entity.getOtherUserId();
        int __id4 = otherUserId != null ? __ID_otherUserId : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, channelId, __id2, messageId, __id3, userId, __id4, otherUserId);

        String content = entity.getContent();
        int __id5 = content != null ? __ID_content : 0;
        String extra = entity.getExtra();
        int __id6 = extra != null ? __ID_extra : 0;
        String status = entity.getStatus();
        int __id7 = status != null ? __ID_status : 0;
        Long createdAt = entity.getCreatedAt();
        int __id8 = createdAt != null ? __ID_createdAt : 0;
        Long deletedAt = entity.getDeletedAt();
        int __id9 = deletedAt != null ? __ID_deletedAt : 0;

        // The entity's own id is passed in, so 0 asks for a new id and any other value targets
        // that row. Unused slots get id 0. The Long times are unboxed only when their id is
        // non-zero, which avoids a NullPointerException on null. contentType is an int and is
        // always written.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, content, __id6, extra, __id7, status, 0, null,
                __id8, __id8 != 0 ? createdAt : 0,
                __id9, __id9 != 0 ? deletedAt : 0,
                __ID_contentType, entity.getContentType(),
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);

        // Writing the returned id back means a second put of the same object updates its row
        // instead of adding another.
        entity.id = id;


        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DBMessageHistoryEntity> {
        @Override
        public Cursor<DBMessageHistoryEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBMessageHistoryEntityCursor(tx, cursor, boxStore);
        }
    }
}
