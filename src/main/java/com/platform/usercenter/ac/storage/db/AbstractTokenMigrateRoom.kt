/*
 * Recreates the account and secondary-token tables when Room upgrades usercenter.db from an older
 * version, and drops four legacy tables. Subclasses only supply the start and end versions, and
 * all the work happens in migrate. migrate is guarded by the process-wide mIsMigrated flag
 * declared in UserCenterDataBase.kt, which the database callbacks also set. After the SQL runs, it
 * logs, uploads a storage trace and posts ON_MIGRATION on the "ac_data_migrating" bus channel.
 */
package com.platform.usercenter.ac.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.bus.LiveEventBus
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace

/**
 * Room matches a migration by its exact (startVersion, endVersion) pair, so each subclass covers
 * one old version that jumps straight to the target in a single step.
 */
abstract class AbstractTokenMigrateRoom(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Only the first migration step on the path creates the token tables
        if (!mIsMigrated) {
            mIsMigrated = true
            database.let {
                // Room checks the migrated schema against the AccountInfo entity after migrate
                // returns, so the column names, types and NOT NULL flags here must match that
                // entity exactly.
                it.execSQL(
                    "CREATE TABLE IF NOT EXISTS `user_tb` " +
                        "(`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, "
                        + "`country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, "
                        + "`autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, "
                        + "`alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT,"
                        + " PRIMARY KEY(`ssoid`))"
                )
                // The primary key (pkg, pkgSign) allows one row per package and signature pair.
                // The foreign key ties userId to user_tb.ssoid and cascades deletes and ssoid
                // updates to the token rows.
                it.execSQL(
                    "CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT " +
                        "NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL," +
                        " `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`),"
                        + " FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )"
                )
                it.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON" +
                        " `secondary_token_tb` (`pkg`, `pkgSign`)"
                )
                it.execSQL(
                    "CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)"
                )

                it.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`")
                it.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`")
                it.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`")
                it.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`")

                UCLogUtil.i("dispatch_db", "trigger sqlite to room migrate $startVersion, $endVersion")
                AutoTrace.get().upload(
                    StorageTechnologyTrace.migrate(
                        "startVersion is $startVersion, endVersion is $endVersion",
                        "AbstractTokenMigrateRoom"
                    )
                )

                // The key matches DATA_MIGRATE, and `!!` throws if the bus returns no channel.
                LiveEventBus.get().with(
                    "ac_data_migrating",
                    DataMigratedType::class.java
                )!!.postValue(DataMigratedType.ON_MIGRATION)
            }
        }
    }
}
