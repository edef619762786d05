/*
 * Opens a SQLite database holding one two-column table. Each key has at most one value, and the
 * single shared instance is built from the application context in BaseApp.mContext. Reads and
 * writes go straight to the database on the calling thread, so callers pick the thread.
 */
package com.platform.usercenter.configcenter.repository.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.platform.usercenter.BaseApp;

/**
 * The configuration center's database: one table of key-value pairs (created when
 * UcConfigManager.Builder.build runs), read and written through ConfigKeyValueDbUtil.
 */
public class ConfigDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "uc_config_center.db";
    private static final String TABLE = "config_key_value";
    /**
     * Volatile so the double-checked locking below publishes a fully built instance.
     * BaseApp.mContext must be set before the first getInstance.
     */
    private static volatile ConfigDatabase sInstance;

    private ConfigDatabase(Context context) {
        // Schema version 1, with no cursor factory.
        super(context, DB_NAME, null, 1);
    }

    public static ConfigDatabase getInstance() {
        if (sInstance == null) {
            synchronized (ConfigDatabase.class) {
                if (sInstance == null) {
                    // The application context keeps the shared helper from holding on to a
                    // shorter-lived context.
                    sInstance = new ConfigDatabase(BaseApp.mContext.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // config_key is the primary key, so each key has at most one row.
        db.execSQL("CREATE TABLE " + TABLE + " (config_key TEXT PRIMARY KEY, config_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored value of key, or null. */
    public String get(String key) {
        // Keys are bound as selection arguments rather than joined into the SQL. The cursor closes
        // when the block ends.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"config_value"},
                "config_key = ?", new String[]{key}, null, null, null)) {
            // Only the first row is read, and the primary key allows no second one.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        // CONFLICT_REPLACE overwrites the existing row for the key. A null value stores NULL,
        // which get returns the same as a missing key.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
