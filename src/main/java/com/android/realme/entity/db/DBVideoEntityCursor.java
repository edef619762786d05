/*
 * Writes DBVideoEntity objects into an ObjectBox store through a native cursor handle. The nested
 * Factory builds one cursor per transaction. put packs the entity's fields into a single
 * collect313311 call, keyed by the property ids that DBVideoEntity_ declares, and then copies the
 * id the store assigned back onto the entity. getId reads the id through the id getter that
 * DBVideoEntity_ holds.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBVideoEntityCursor extends Cursor<DBVideoEntity> {
    /**
     * Shared with DBVideoEntity_, so this cursor and the entity metadata read the id the same way.
     */
    private static final DBVideoEntity_.DBVideoEntityIdGetter ID_GETTER = DBVideoEntity_.__ID_GETTER;

    private final static int __ID_url = DBVideoEntity_.url.id;
    private final static int __ID_poster = DBVideoEntity_.poster.id;
    private final static int __ID_width = DBVideoEntity_.width.id;
    private final static int __ID_height = DBVideoEntity_.height.id;

    @Internal
    static final class Factory implements CursorFactory<DBVideoEntity> {
        @Override
        public Cursor<DBVideoEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBVideoEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DBVideoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBVideoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBVideoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBVideoEntity entity) {
        String url = entity.url;
        // A null url gets property id 0, the same id the unused slots carry later in the call, so
        // no string value is written for it.
        int __id1 = url != null ? __ID_url : 0;
        String poster = entity.poster;
        int __id2 = poster != null ? __ID_poster : 0;

        // Values travel as (property id, value) pairs. Slots this entity does not use are padded
        // with id 0, and width and height take two of the numeric slots.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, url, __id2, poster, 0, null, 0, null, __ID_width, entity.width, __ID_height, entity.height, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned id back means a new entity put with id 0 carries its new id
        // afterwards, so a later put of the same object updates the same row.
        entity.id = __assignedId;
        return __assignedId;
    }
}
