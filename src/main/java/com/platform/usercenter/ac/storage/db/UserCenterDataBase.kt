/*
 * Holds the process-wide Room singleton over usercenter.db, with the account and secondary-token
 * tables at version 114000, plus the upgrade rules that reach it. Versions 1 to 13 are wiped and
 * recreated, each listed older version has a single direct migration to 114000, and downgrades are
 * destructive. Whichever path runs, the callbacks or AbstractTokenMigrateRoom set mIsMigrated and
 * post a DataMigratedType on the "ac_data_migrating" bus: ON_CREATE for a new file,
 * ON_DESTRUCTIVE_MIGRATION after a wipe, and ON_MIGRATION after an upgrade. A file already at
 * 114000 posts nothing.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.platform.usercenter.ac.storage.dao.AccountDao
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.bus.LiveEventBus
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 账号关联表、二级令牌表
 */
@Database(entities = [AccountInfo::class, SecondaryTokenInfo::class], version = 114000)
abstract class UserCenterDataBase : RoomDatabase() {

    abstract fun accountDao(): AccountDao
    abstract fun secondaryTokenDao(): SecondaryTokenDao

    companion object {
        @Volatile
        private var instance: UserCenterDataBase? = null

        /**
         * Room opens the file lazily on first access, not in build(), so the callbacks and
         * migrations fire on that first query. allowMainThreadQueries turns off Room's main-thread
         * check, and the disk IO executor runs Room's asynchronous queries.
         */
        fun getDataBase(context: Context) = instance ?: synchronized(this) {
            val db = Room.databaseBuilder(
                context.applicationContext, UserCenterDataBase::class.java, "usercenter.db"
            )
                .allowMainThreadQueries()
                .setQueryExecutor(AppExecutors.getInstance().diskIO())
                .fallbackToDestructiveMigrationOnDowngrade()
                .fallbackToDestructiveMigrationFrom(
                    1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13
                )
                .addCallback(object : Callback() {
                    // Room calls this only when the database file is first created.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        // A freshly created database has nothing left to migrate
                        UCLogUtil.i("dispatch_db", "onCreate")
                        mIsMigrated = true
                        LiveEventBus.get().with(
                            "ac_data_migrating", DataMigratedType::class.java
                        )!!.postValue(DataMigratedType.ON_CREATE)
                    }

                    // For example, a file at version 5 falls under the destructive list, so Room
                    // drops all tables, rebuilds them from the entities and then calls this.
                    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                        // Old tables were dropped and recreated, so no migration runs afterwards
                        mIsMigrated = true
                        UCLogUtil.i("dispatch_db", "onDestructiveMigration")
                        LiveEventBus.get().with(
                            "ac_data_migrating", DataMigratedType::class.java
                        )!!.postValue(DataMigratedType.ON_DESTRUCTIVE_MIGRATION)
                    }
                })
                .addMigrations(
                    MIGRATION80302_114000,
                    MIGRATION80114_114000,
                    MIGRATION80108_114000,
                    MIGRATION80105_114000,
                    MIGRATION80104_114000,
                    MIGRATION80101_114000,
                    MIGRATION80200_114000,
                    MIGRATION26_114000,
                    MIGRATION25_114000,
                    MIGRATION24_114000,
                    MIGRATION23_114000,
                    MIGRATION22_114000,
                    MIGRATION21_114000,
                    MIGRATION20_114000,
                    MIGRATION19_114000,
                    MIGRATION18_114000,
                    MIGRATION17_114000,
                    MIGRATION16_114000,
                    MIGRATION15_114000,
                    MIGRATION14_114000
                )
                .build()
            instance = db
            db
        }
    }
}

/**
 * The object adds nothing, and all its behaviour comes from AbstractTokenMigrateRoom. For a file
 * at 80302, Room runs this single step, which logs "trigger sqlite to room migrate 80302, 114000"
 * and posts ON_MIGRATION.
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

private const val TAG = "dispatch_db"

private const val DB_NAME = "usercenter.db"


/**
 * Shared by every AbstractTokenMigrateRoom instance and both callbacks; once it is true in a
 * process, later migrate calls skip all SQL. It is volatile so that a write on Room's opening
 * thread is seen by other threads.
 */
@Volatile
var mIsMigrated: Boolean = false

/**
 * This is the same key string that the callbacks and AbstractTokenMigrateRoom pass to
 * LiveEventBus.with, so observers can subscribe through this constant.
 */
const val DATA_MIGRATE = "ac_data_migrating"
