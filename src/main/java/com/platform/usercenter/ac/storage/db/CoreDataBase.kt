/*
 * Provides one shared Room database over Users.db, holding the user profile, account config and
 * component config tables, built with the migrations in CoreDataBaseKt.kt. Upgrades walk the chain
 * one step at a time, so a version 3 file runs MIGRATION3_4, then MIGRATION4_5, then MIGRATION5_6.
 * A downgrade drops and recreates every table.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.platform.usercenter.ac.storage.dao.AccountConfigDao
import com.platform.usercenter.ac.storage.dao.ComponentConfigDao
import com.platform.usercenter.ac.storage.dao.UserProfileDao
import com.platform.usercenter.ac.storage.table.AccountConfig
import com.platform.usercenter.ac.storage.table.ComponentConfig
import com.platform.usercenter.ac.storage.table.UserProfileInfo

@Database(
     entities = [UserProfileInfo::class, AccountConfig::class, ComponentConfig::class],
     version = 6
)
abstract class CoreDataBase : RoomDatabase() {
    abstract fun userProfileDao(): UserProfileDao

    abstract fun accountConfigDao(): AccountConfigDao

    abstract fun componentConfigDao(): ComponentConfigDao

    companion object {
        @Volatile
        private var instance: CoreDataBase? = null

        /**
         * Returns the cached instance when it is set; otherwise it builds one under the
         * companion's lock and caches the result. The builder gets the application context, so no
         * Activity context is retained by the singleton.
         */
        fun getDataBase(context: Context): CoreDataBase {
            return instance ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext, CoreDataBase::class.java, "Users.db"
                )
                    .addMigrations(
                        MIGRATION1_2,
                        MIGRATION2_3,
                        MIGRATION3_4,
                        MIGRATION4_5,
                        MIGRATION5_6
                    )
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
                    .also {
                        instance = it
                    }
            }
        }
    }
}
