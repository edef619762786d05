/*
 * Writes DBVoteOptionEntity objects through an ObjectBox cursor. put sends image and text as the
 * only values, then writes the assigned id back onto the entity. getId goes through the id getter
 * in DBVoteOptionEntity_.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBVoteOptionEntityCursor extends Cursor<DBVoteOptionEntity> {
    private static final DBVoteOptionEntity_.DBVoteOptionEntityIdGetter ID_GETTER = DBVoteOptionEntity_.__ID_GETTER;

    private final static int __ID_image = DBVoteOptionEntity_.image.id;
    private final static int __ID_text = DBVoteOptionEntity_.text.id;

    @Internal
    static final class Factory implements CursorFactory<DBVoteOptionEntity> {
        @Override
        public Cursor<DBVoteOptionEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBVoteOptionEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public DBVoteOptionEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBVoteOptionEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBVoteOptionEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DBVoteOptionEntity entity) {
        String image = entity.image;
        // A null image or text gets property id 0, so that string slot is skipped.
        int __id1 = image != null ? __ID_image : 0;
        String text = entity.text;
        int __id2 = text != null ? __ID_text : 0;

        // Only the first two string slots are used. Every numeric pair is 0, 0 because this entity
        // stores no numbers apart from its id.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, image, __id2, text, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back lets a new option put with id 0 be updated in place on the next put.
        entity.id = __assignedId;
        return __assignedId;
    }
}
