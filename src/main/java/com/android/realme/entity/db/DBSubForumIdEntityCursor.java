/*
 * Writes DBSubForumIdEntity objects into an ObjectBox store: the nested Factory builds this cursor
 * for a transaction, and put packs the nullable forumId into a native collect call, then copies
 * the id the store returns back onto the entity.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DBSubForumIdEntity Cursor——>绑定数据到实体
 */
public final class DBSubForumIdEntityCursor extends Cursor<DBSubForumIdEntity> {
    /**
     * Handed out through DBSubForumIdEntity_.__CURSOR_FACTORY, so ObjectBox can open one of these
     * cursors for each transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<DBSubForumIdEntity> {
        @Override
        public Cursor<DBSubForumIdEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBSubForumIdEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_forumId = DBSubForumIdEntity_.forumId.id;

    private static final DBSubForumIdEntity_.DBSubForumIdEntityIdGetter ID_GETTER = DBSubForumIdEntity_.__ID_GETTER;

    public DBSubForumIdEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, DBSubForumIdEntity_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(DBSubForumIdEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DBSubForumIdEntity entity) {
        Long forumId = entity.forumId;
        // A property id of 0 leaves the slot unused, so a null forumId is skipped rather than
        // stored.
        int __id1 = forumId != null ? __ID_forumId : 0;

        long __assignedId = collect004000(cursor, entity.id, 3, __id1, __id1 != 0 ? forumId.longValue() : 0L, 0, 0L, 0, 0L, 0, 0L);
        // Writing the assigned id back means a later put of the same object updates its row
        // instead of inserting another.
        entity.id = __assignedId;
        return __assignedId;
    }
}
