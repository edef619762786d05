package com.rm.store.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// Upgrades the schema from version 1 to 2 by adding the exchange SKU bottom inlet table
class ExchangeSkuBottomInletShowStateMigration extends Migration {
    /**
     * Covers exactly version 1 to 2; a jump from 1 to 3 chains it with the 2-to-3 step.
     */
    public ExchangeSkuBottomInletShowStateMigration() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps a rerun harmless; the column definitions must match the expected
        // schema check exactly.
        database.execSQL(("CREATE TABLE IF NOT EXISTS `exchange_sku_bottom_inlet_show_state` (`sku_id` TEXT NOT NULL, `close_state` INTEGER NOT NULL, PRIMARY KEY(`sku_id`))"));
    }
}
