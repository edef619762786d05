/*
 * Defines the one-step schema migrations that CoreDataBase chains from version 1 to 6, and JvmName
 * exposes them to Java as static fields of CoreDataBaseKt.
 */
@file:JvmName("CoreDataBaseKt")

package com.platform.usercenter.ac.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val TAG = "CoreDataBase"

val MIGRATION1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The added columns are nullable TEXT, so existing rows read back NULL for both URLs.
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT")
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT")
    }
}

val MIGRATION2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step run on a file that already has the table, and _uid is
        // assigned by AUTOINCREMENT, so inserts can omit it.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `account_config` " +
                "(`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`config_key` TEXT NOT NULL, " +
                "`config_value` TEXT NOT NULL)"
        )
    }
}

val MIGRATION3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoUrl` TEXT")
        // SQLite rejects adding a NOT NULL column without a default, so DEFAULT 0 fills
        // omojiVideoSize for every existing row.
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `omojiVideoSize` INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION4_5: Migration = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // updateTime defaults to 0, so rows inserted without it stay valid.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `component_config` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`biz` TEXT NOT NULL, " +
                "`configMap` TEXT NOT NULL, " +
                "`updateTime` INTEGER NOT NULL DEFAULT 0)"
        )
    }
}

val MIGRATION5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT")
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT")
    }
}
