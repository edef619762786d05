/*
 * Writes DBMineGroupEntity rows into ObjectBox. All three values fit in one collect call, so that
 * call carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE. Factory is what creates these cursors
 * for a transaction.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB mine group table.
 */
public final class DBMineGroupEntityCursor extends Cursor<DBMineGroupEntity> {
    private static final DBMineGroupEntity_.DBMineGroupEntityIdGetter ID_GETTER = DBMineGroupEntity_.__ID_GETTER;


    private static final int __ID_type = DBMineGroupEntity_.type.id;
    private static final int __ID_name = DBMineGroupEntity_.name.id;
    private static final int __ID_status = DBMineGroupEntity_.status.id;

    public DBMineGroupEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBMineGroupEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBMineGroupEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return ID of the put entity
     */
    @Override
    public final long put(DBMineGroupEntity entity) {
        String type = entity.getType();
        // A null string goes with property id 0, so it is left out of the row.
        int __id1 = type != null ? __ID_type : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;


        // status is always written, true as 1 and false as 0. An id of 0 on the entity requests a
        // new row and any other id targets that row; the remaining slots stay idle with id 0.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, type, __id2, name, 0, null, 0, null,
                __ID_status, entity.isStatus() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        // Keeping the assigned id on the object makes the next put of it update the row rather
        // than add one.
        entity.id = id;


        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<DBMineGroupEntity> {
        @Override
        public Cursor<DBMineGroupEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBMineGroupEntityCursor(tx, cursor, boxStore);
        }
    }
}
