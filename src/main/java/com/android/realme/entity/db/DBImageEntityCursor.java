/*
 * Writes DBImageEntity rows into ObjectBox with a single native collect call and returns the
 * stored id, which it also writes back into the entity. The Factory builds one cursor per
 * transaction.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class DBImageEntityCursor extends Cursor<DBImageEntity>  {

    @Internal
    static final class Factory implements CursorFactory<DBImageEntity> {
        @Override
        public Cursor<DBImageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DBImageEntityCursor(tx, cursor, boxStoreForEntities);
        }

    }

    private static final DBImageEntity_.DBImageEntityIdGetter ID_GETTER = DBImageEntity_.__ID_GETTER;

    private final static int __ID_imgPath = DBImageEntity_.imgPath.id;
    private final static int __ID_imgUrl = DBImageEntity_.imgUrl.id;
    private final static int __ID_imgWidth = DBImageEntity_.imgWidth.id;
    private final static int __ID_imgHeight = DBImageEntity_.imgHeight.id;

    public DBImageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBImageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DBImageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return A new ID for the provided {@link DBImageEntity} instance, also assigned to the entity.
     */
    @Override
    public final long put(DBImageEntity entity) {
        java.lang.String imgPath = entity.getImgPath();
        // A 0 property id makes the collect call skip the slot, so null strings stay unset.
        int __id1 = imgPath != null ? __ID_imgPath : 0;
        java.lang.String imgUrl = entity.getImgUrl();
        int __id2 = imgUrl != null ? __ID_imgUrl : 0;
        // Two strings and two ints fit one call, so FIRST and COMPLETE are combined and the
        // remaining slots get 0 ids. An id of 0 asks the store to assign a new one.
        long id = Cursor.collect313311(cursor, entity.id, Cursor.PUT_FLAG_FIRST | Cursor.PUT_FLAG_COMPLETE, __id1, imgPath, __id2, imgUrl, 0, null, 0, null,
                __ID_imgWidth, entity.getImgWidth(), __ID_imgHeight, entity.getImgHeight(), 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // There is no attachEntity step, as DBImageEntity has no store field or relation.
        entity.id = id;

        return id;
    }

}
