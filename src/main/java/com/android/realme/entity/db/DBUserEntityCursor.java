/*
 * Writes DBUserEntity objects to ObjectBox. put sends the three string fields through one native
 * collect call and stores the returned id on the entity. It then attaches the BoxStore to the
 * entity and applies pending changes to the editorGroupState relation. Unlike the tag and
 * sub-forum cursors, it reads values through getters.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DBUserEntity Cursor——>绑定数据到实体
 */
public final class DBUserEntityCursor extends Cursor<DBUserEntity> {
    @Internal
    static final class Factory implements CursorFactory<DBUserEntity> {
        @Override
        public Cursor<DBUserEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DBUserEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Property ids read from DBUserEntity_ and passed beside each value in collect313311.
     */
    private static final int __ID_userId = DBUserEntity_.userId.id;
    private static final int __ID_username = DBUserEntity_.username.id;
    private static final int __ID_avatar = DBUserEntity_.avatar.id;

    private static final DBUserEntity_.DBUserEntityIdGetter ID_GETTER = DBUserEntity_.__ID_GETTER;

    public DBUserEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, DBUserEntity_.__INSTANCE, boxStoreForEntities);
    }

    @Override
    public long getId(DBUserEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(DBUserEntity entity) {
        String userId = entity.getUserId();
        // Each null string gets property id 0, which leaves its slot out of the write.
        int __id1 = userId != null ? __ID_userId : 0;
        String username = entity.getUsername();
        int __id2 = username != null ? __ID_username : 0;
        String avatar = entity.getAvatar();
        int __id3 = avatar != null ? __ID_avatar : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, userId, __id2, username, __id3, avatar, 0, null, 0,
                0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Set before the relation step, which needs the user's own id to link the group rows to.
        entity.id = __assignedId;

        // Gives the entity the BoxStore this cursor writes to, filling its transient __boxStore
        // field.
        attachEntity(entity);
        checkApplyToManyToDb(entity.getEditorGroupState(), DBMineGroupEntity.class);
        return __assignedId;
    }

    private void attachEntity(DBUserEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
