package com.platform.usercenter.ac.storage.db

import androidx.room.migration.Migration

/**
 * Each migration jumps straight from one old schema version to 114000 with an empty body, so all
 * the work sits in AbstractTokenMigrateRoom. Room picks the migration whose start version matches
 * the installed database.
 */
val MIGRATION80302_114000: Migration = object : AbstractTokenMigrateRoom(80302, 114000) {

}

val MIGRATION80200_114000: Migration = object : AbstractTokenMigrateRoom(80200, 114000) {

}

val MIGRATION80114_114000: Migration = object : AbstractTokenMigrateRoom(80114, 114000) {

}

val MIGRATION80108_114000: Migration = object : AbstractTokenMigrateRoom(80108, 114000) {

}

val MIGRATION80105_114000: Migration = object : AbstractTokenMigrateRoom(80105, 114000) {

}

val MIGRATION80104_114000: Migration = object : AbstractTokenMigrateRoom(80104, 114000) {

}

val MIGRATION80101_114000: Migration = object : AbstractTokenMigrateRoom(80101, 114000) {

}

val MIGRATION26_114000: Migration = object : AbstractTokenMigrateRoom(26, 114000) {

}

val MIGRATION25_114000: Migration = object : AbstractTokenMigrateRoom(25, 114000) {

}

val MIGRATION24_114000: Migration = object : AbstractTokenMigrateRoom(24, 114000) {

}

val MIGRATION23_114000: Migration = object : AbstractTokenMigrateRoom(23, 114000) {

}

val MIGRATION22_114000: Migration = object : AbstractTokenMigrateRoom(22, 114000) {

}

val MIGRATION21_114000: Migration = object : AbstractTokenMigrateRoom(21, 114000) {

}

val MIGRATION20_114000: Migration = object : AbstractTokenMigrateRoom(20, 114000) {

}

val MIGRATION19_114000: Migration = object : AbstractTokenMigrateRoom(19, 114000) {

}

val MIGRATION18_114000: Migration = object : AbstractTokenMigrateRoom(18, 114000) {

}

val MIGRATION17_114000: Migration = object : AbstractTokenMigrateRoom(17, 114000) {

}

val MIGRATION16_114000: Migration = object : AbstractTokenMigrateRoom(16, 114000) {

}

val MIGRATION15_114000: Migration = object : AbstractTokenMigrateRoom(15, 114000) {

}

val MIGRATION14_114000: Migration = object : AbstractTokenMigrateRoom(14, 114000) {

}

/**
 * Unused here, so it does not clash with the private TAG in StorageProvider.kt, which is
 * file-scoped as well.
 */
private const val TAG = "dispatch_db"

private const val DB_NAME = "usercenter.db"


/**
 * Volatile so that a write from the migration thread is seen by readers on other threads without
 * locking.
 */
@Volatile
var mIsMigrated: Boolean = false

/**
 * Key for the LiveEventBus channel that StorageProvider.dataMigrate listens on for
 * DataMigratedType events.
 */
const val DATA_MIGRATE = "ac_data_migrating"
