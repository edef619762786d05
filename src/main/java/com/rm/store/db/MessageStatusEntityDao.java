/*
 * Maps MessageStatusEntity to the MESSAGE_STATUS_ENTITY table through greenDAO, with the string id
 * as primary key and an integer status. The static createTable and dropTable methods manage the
 * schema. bindValues writes an entity into an insert or update statement, and readEntity and
 * readKey read it back from a cursor row starting at a given column offset. The Properties
 * ordinals match that column order.
 */
package com.rm.store.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rm.store.message.model.entity.MessageStatusEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageStatusEntityDao extends AbstractDao<MessageStatusEntity, String> {

    public static final String TABLENAME = "MESSAGE_STATUS_ENTITY";

    public MessageStatusEntityDao(DaoConfig config) {
        super(config);
    }

    public MessageStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_STATUS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Statement indices start at 1: index 1 is ID and index 2 is STATUS. A null id is left unbound
     * after clearBindings, so it goes in as NULL, which the NOT NULL key column rejects.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageStatusEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    /**
     * Same binding for greenDAO's DatabaseStatement wrapper; both overloads must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageStatusEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStatus());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Cursor columns are read relative to offset: offset+0 is ID and offset+1 is STATUS.
     */
    @Override
    public MessageStatusEntity readEntity(Cursor cursor, int offset) {
        MessageStatusEntity entity = new MessageStatusEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getInt(offset + 1) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageStatusEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
    }

    /**
     * The key is the entity's own string id, so the SQLite rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(MessageStatusEntity entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(MessageStatusEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageStatusEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static Property idProperty = new Property(0, String.class, "id", true, "ID");
        public final static Property statusProperty = new Property(1, int.class, "status", false, "STATUS");
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so the call does nothing when the table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_STATUS_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL );"); // 1: status
    }

}
