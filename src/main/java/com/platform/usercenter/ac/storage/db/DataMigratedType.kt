/*
 * Three plain constants with no data; ON_CREATE and ON_DESTRUCTIVE_MIGRATION line up with the
 * onCreate and onDestructiveMigration callbacks CoreDataBase_Impl calls.
 */
package com.platform.usercenter.ac.storage.db

/**
 * How usercenter.db came to its current version, posted on DATA_MIGRATE: created fresh, reset by a
 * destructive migration, or migrated from an older schema. Its name is handed to
 * DataSourceDispatch.restore.
 */
enum class DataMigratedType {
    ON_CREATE,
    ON_DESTRUCTIVE_MIGRATION,
    ON_MIGRATION
}
