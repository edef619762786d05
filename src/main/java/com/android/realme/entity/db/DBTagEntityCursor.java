/*
 * Writes DBTagEntity objects into ObjectBox: the Factory creates this cursor for each transaction,
 * and put sends the tag string through a native collect call, then stores the returned id on the
 * entity.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DBTagEntity Cursor——>绑定数据到实体
 */
public final class DBTagEntityCursor extends Cursor<DBTagEntity> {
    @Internal
    static final class Factory implements CursorFactory<DBTagEntity> {
        @Override
        public Cursor<DBTagEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBTagEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Taken from DBTagEntity_.tag, so it follows any change to that property's id.
     */
    private static final int __ID_tag = DBTagEntity_.tag.id;

    private static final DBTagEntity_.DBTagEntityIdGetter ID_GETTER = DBTagEntity_.__ID_GETTER;

    public DBTagEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, DBTagEntity_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(DBTagEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DBTagEntity entity) {
        String tag = entity.tag;
        // A null tag gets property id 0, so collect313311 ignores that slot and nothing is written
        // for it.
        int __id1 = tag != null ? __ID_tag : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, tag, 0, null, 0, null, 0, null, 0, 0L, 0, 0L,
                0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Copying the id back makes a second put of the same object update its existing row.
        entity.id = __assignedId;
        return __assignedId;
    }
}
