/*
 * Gives entity-based SQLite access on top of a SupportSQLiteOpenHelper, with a TableParser built
 * from the configured entities that supplies both the schema SQL and the table mapping used by
 * DbOperations. Each public operation opens a readable or writable database from the helper, hands
 * it and the parser to DbOperations, and turns any exception into a log entry plus a default
 * result. runInTransaction wraps one writable database in a TransactionDatabase, so a callback's
 * statements share a transaction. enqueue runs work on a lazily created executor shared by all
 * instances.
 */
package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import logging.Logger
import schema.DefaultTableParser
import schema.TableParser
import query.QueryParam
import java.util.concurrent.ExecutorService
import kotlin.LazyThreadSafetyMode

/**
 * dbConfig supplies the entity list, database name, schema version and the debug flag that enables
 * the main-thread check.
 */
internal open class TapDatabase(context: Context, private var dbConfig: DbConfig) : ITapDatabase {
    private val parser: TableParser = DefaultTableParser()
    val openHelper: SupportSQLiteOpenHelper

    companion object {
        /**
         * Held in the companion, so every TapDatabase shares one executor; SYNCHRONIZED ensures
         * ExecutorInitializer runs once even when the first enqueue calls race.
         */
        private val executor = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ExecutorInitializer)
        fun getExecutor(): ExecutorService {
            return executor.value
        }
    }

    init {
        // An Activity is swapped for its application context, so the open helper does not keep the
        // Activity alive after it is destroyed.
        val wrapContext = if (context is Activity) {
            context.applicationContext
        } else {
            context
        }
        // The parser must be set up before the helper is created, because Callback reads createSql
        // and upgradeSql from it when the database is first opened.
        parser.setup(dbConfig.entities)
        openHelper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(wrapContext).name(dbConfig.name)
                .callback(Callback(dbConfig.version)).build()
        )
    }

    /**
     * Operations bound to a database that is already inside a transaction.
     */
    inner class TransactionDatabase(
        private val db: SupportSQLiteDatabase,
        private val parser: TableParser
    ) : ITapDatabase {

        /**
         * Unlike the outer methods, these calls neither catch exceptions nor check the thread, so
         * a failure propagates to runInTransaction's catch and setTransactionSuccessful is
         * skipped.
         */
        override fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int {
            return DbOperations.update(parser, db, values, classType, whereClause)
        }

        override fun rawQuery(sql: String): List<ContentValues>? {
            return DbOperations.rawQuery(db, sql)
        }

        override fun execute(sql: String) {
            db.execSQL(sql)
        }

        override fun close() {
            // Closing, enqueueing or nesting a transaction from inside perform throws, and
            // runInTransaction catches this like any other failure, leaving the transaction
            // unmarked.
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }

        override fun delete(whereClause: String?, classType: Class<*>): Int {
            return DbOperations.delete(parser, classType, db, whereClause)
        }


        override fun <T> queryRaw(sql: String, classType: Class<T>): List<T>? {
            return DbOperations.queryRaw(parser, classType, db, sql)
        }

        override fun <T> query(queryParam: QueryParam, classType: Class<T>): List<T>? {
            return DbOperations.query(parser, classType, db, queryParam)
        }

        override fun queryValues(queryParam: QueryParam, classType: Class<*>): List<ContentValues>? {
            return DbOperations.queryValues(parser, classType, db, queryParam)
        }

        override fun insert(entityList: List<Any>, insertType: InsertType): Array<Long>? {
            return DbOperations.insert(parser, db, entityList, insertType)
        }

        override fun enqueue(queueExecutor: QueueExecutor) {
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }

        override fun runInTransaction(callback: TransactionCallback) {
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }
    }

    /**
     * Create Database & Update Database
     */
    inner class Callback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {
        /**
         * Runs only when the database file is new; the parser's create statements execute in the
         * order it returns them, and a null list creates nothing.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            parser.createSql()?.forEach {
                db.execSQL(it)
            }
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // A same or lower version does nothing; for example, moving from 1 to 3 runs the
            // statements upgradeSql(1) returns, in order.
            if (oldVersion >= newVersion) {
                return
            }
            parser.upgradeSql(oldVersion)?.forEach {
                db.execSQL(it)
            }
        }
    }

    /**
     * Enforced only when dbConfig.debug is set; in other builds, calls made on the main thread go
     * ahead.
     */
    private fun checkNotMainThread() {
        if (dbConfig.debug && Looper.getMainLooper() == Looper.myLooper()) {
            throw RuntimeException("should not run sqlite on main thread")
        }
    }

    override fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int {
        checkNotMainThread()
        try {
            openHelper.writableDatabase.apply {
                DbOperations.update(parser, this, values, classType, whereClause)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        // The catch keeps a failed write from reaching the caller; the error is only logged.
        return 0
    }

    override fun rawQuery(sql: String): List<ContentValues>? {
        checkNotMainThread()
        try {
            // The return inside apply exits rawQuery itself, so the null below is reached only
            // after an exception, and a null result also covers DbOperations returning null.
            openHelper.readableDatabase.apply {
                return DbOperations.rawQuery(this, sql)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return null
    }

    override fun execute(sql: String) {
        checkNotMainThread()
        try {
            openHelper.writableDatabase.apply {
                execSQL(sql)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
    }

    override fun close() {
        openHelper.close()
    }

    override fun delete(whereClause: String?, classType: Class<*>): Int {
        checkNotMainThread()
        try {
            openHelper.writableDatabase.apply {
                DbOperations.delete(parser, classType, this, whereClause)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return 0
    }

    override fun <T> queryRaw(sql: String, classType: Class<T>): List<T>? {
        checkNotMainThread()
        try {
            openHelper.readableDatabase.apply {
                return DbOperations.queryRaw(parser, classType, this, sql)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return null
    }

    override fun <T> query(queryParam: QueryParam, classType: Class<T>): List<T>? {
        checkNotMainThread()
        try {
            openHelper.readableDatabase.apply {
                return DbOperations.query(parser, classType, this, queryParam)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return null
    }

    override fun queryValues(queryParam: QueryParam, classType: Class<*>): List<ContentValues>? {
        checkNotMainThread()
        try {
            openHelper.readableDatabase.apply {
                return DbOperations.queryValues(parser, classType, this, queryParam)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return null
    }

    override fun insert(entityList: List<Any>, insertType: InsertType): Array<Long>? {
        checkNotMainThread()
        try {
            openHelper.writableDatabase.apply {
                return DbOperations.insert(parser, this, entityList, insertType)
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        }
        return null

    }

    override fun enqueue(queueExecutor: QueueExecutor) {
        // The task receives this TapDatabase, so its calls go through the same error-catching
        // methods, and a failure inside run is logged rather than lost in the executor.
        getExecutor().submit(Runnable {
            try {
                queueExecutor.run(this)
            } catch (e: Exception) {
                Logger.error(throwable = e)
            }
        })
    }

    override fun runInTransaction(callback: TransactionCallback) {
        // The writable database opens before the try, so a failure while opening is not caught
        // here and reaches the caller.
        val db: SupportSQLiteDatabase? = openHelper.writableDatabase
        try {
            db!!.beginTransaction()
            when {
                // Only a true result from perform marks the transaction successful; false or an
                // exception leaves it unmarked, so its changes are not committed.
                callback.perform(TransactionDatabase(db, parser)) -> {
                    db.setTransactionSuccessful()
                }
            }
        } catch (e: Exception) {
            Logger.error(throwable = e)
        } finally {
            // Runs whether or not perform succeeded and passes the database to
            // SqliteUtils.closeDatabase.
            db?.apply {
                SqliteUtils.closeDatabase(this)
            }
        }
    }
}
