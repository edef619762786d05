/*
 * Turns selected database crashes into trace uploads instead of passing them on. initCrash
 * installs the singleton as the default uncaught-exception handler and keeps whatever handler was
 * set when the instance was built. A crash counts as handled when it is a SQLite full, disk-IO or
 * cannot-open error with a known message, or a RuntimeException (or its cause) from live data
 * computation. The trace records the message and the total bytes of internal storage. Unhandled
 * crashes go to the earlier handler.
 */
package com.platform.usercenter.ac.storage.catch_

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.os.Environment
import android.os.StatFs

import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.trace.rumtime.AutoTrace

private const val TAG = "AcCatchReport"

private const val ERR_MSG_FULL = "disk is full"

private const val ERR_MSG_JOURNAL = "while compiling: PRAGMA journal_mode"

private const val ERR_MSG_OPEN_FAIL = "Could not open database"

private const val ERR_MSG = "Exception while computing database live data."

class AcCatchReport : Thread.UncaughtExceptionHandler{

    /**
     * Read at construction, so it holds the handler that was active before initCrash replaced it.
     */
    private val mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private fun getTotalBytesOfInternalStorage(): Long {
        try {
            return getTotalBytesOfInternalStorageWithStatFs(StatFs(Environment.getDataDirectory().path))
        } catch (ignore: Exception) {
        }
        // Reported in the trace when StatFs fails, marking an unknown size.
        return -100
    }

    private fun getTotalBytesOfInternalStorageWithStatFs(statFs: StatFs): Long {
        return statFs.totalBytes
    }

    /**
     * Returns true only when both the exception type and one of the three message substrings
     * match; null input returns false.
     */
    private fun upload(e: Throwable?): Boolean{
        if (e is SQLiteFullException || e is SQLiteDiskIOException || e is SQLiteCantOpenDatabaseException){
            val message = e.message
            if (message != null && (message.contains(ERR_MSG_FULL)
                            || message.contains(ERR_MSG_JOURNAL) || message.contains(ERR_MSG_OPEN_FAIL)) ){
                val storage = getTotalBytesOfInternalStorage()
                AutoTrace.get().upload(StorageTechnologyTrace.sqlException("$message storage $storage, exception ${e.message}", TAG))
                return true
            }
        }
        return false
    }

    fun initCrash() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val isHandled = if (e !is SQLiteFullException && e !is SQLiteDiskIOException
                && e !is SQLiteCantOpenDatabaseException ){
            if (e is RuntimeException){
                val message = e.message
                if (message != null && message.startsWith(ERR_MSG)){
                    val storage = getTotalBytesOfInternalStorage()
                    AutoTrace.get().upload(StorageTechnologyTrace.sqlException("$message storage $storage, exception ${e.message}", TAG))
                    true
                } else {
                    // A RuntimeException with any other message is judged by its cause, for
                    // example a wrapped SQLiteFullException whose message contains disk is full.
                    upload(e.cause)
                }
            }else {
                false
            }
        } else {
            upload(e)
        }

        // A traced crash is not forwarded, so the earlier handler never sees it.
        if (!isHandled){
            if (mDefaultHandler != null) {
                // 如果系统有处理的机制，则交给系统来处理
                mDefaultHandler.uncaughtException(t, e)
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AcCatchReport? = null

        fun get(): AcCatchReport {
            return INSTANCE ?: synchronized(this) {
                AcCatchReport().also { INSTANCE = it }
            }
        }
    }
}
