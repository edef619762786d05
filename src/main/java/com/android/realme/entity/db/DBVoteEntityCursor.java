/*
 * Writes DBVoteEntity objects through an ObjectBox cursor. put stores title, endAt, type and
 * multiple in one native call and writes the assigned id back onto the entity. It then gives the
 * entity the BoxStore and applies pending changes of its items to-many relation. The nested
 * Factory builds one cursor per transaction.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBVoteEntityCursor extends Cursor<DBVoteEntity> {
    private static final DBVoteEntity_.DBVoteEntityIdGetter ID_GETTER = DBVoteEntity_.__ID_GETTER;

    private final static int __ID_endAt = DBVoteEntity_.endAt.id;
    private final static int __ID_multiple = DBVoteEntity_.multiple.id;
    private final static int __ID_title = DBVoteEntity_.title.id;
    private final static int __ID_type = DBVoteEntity_.type.id;

    @Internal
    static final class Factory implements CursorFactory<DBVoteEntity> {
        @Override
        public Cursor<DBVoteEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBVoteEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DBVoteEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBVoteEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBVoteEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBVoteEntity entity) {
        String title = entity.getTitle();
        // A null title gets property id 0, so no string value is written for it.
        int __id3 = title != null ? __ID_title : 0;

        // The three numeric fields go in as (property id, value) pairs. multiple becomes 1 or 0
        // because it rides in a numeric slot.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id3, title, 0, null, 0, null, 0, null,
                __ID_endAt, entity.getEndAt(), __ID_type, entity.getType(), __ID_multiple, entity.isMultiple() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The id is set before the relation step below, so the to-many changes are applied for an
        // entity that already has its stored id.
        entity.id = __assignedId;

        // Attaching comes before the relation step, which then writes whatever changes the items
        // list holds to DBVoteOptionEntity rows.
        attachEntity(entity);
        // to-many relations
        checkApplyToManyToDb(entity.getItems(), DBVoteOptionEntity.class);
        return __assignedId;
    }

    /**
     * Copies the cursor's boxStoreForEntities into the entity's transient __boxStore field.
     */
    private void attachEntity(DBVoteEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
