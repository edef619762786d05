/*
 * Room calls migrate when a version-2 database is opened at version 3; IF NOT EXISTS lets the
 * statement run on a database that already has the table.
 */
package com.rm.store.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Upgrades the schema from version 2 to 3 by adding the home reserve state table
class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `home_reserve_state` (`sku_id` TEXT NOT NULL, PRIMARY KEY(`sku_id`))");
    }
}
