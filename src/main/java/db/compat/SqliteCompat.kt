/*
 * Static helpers for SupportSQLiteDatabase that ignore their arguments: execSql fails on every
 * call and write-ahead logging is always reported as off, so callers must catch the exception.
 */
package db.compat

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {


    /**
     * 默认实现：不支持执行，直接抛出 UnsupportedOperationException
     */
    @JvmStatic
    fun execSql(
        db: SupportSQLiteDatabase?,
        sql: String,
        @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * 默认实现：始终返回 false
     */
    @JvmStatic
    fun isWriteAheadEnabled(db: SupportSQLiteDatabase?): Boolean {
        return false
    }
}
