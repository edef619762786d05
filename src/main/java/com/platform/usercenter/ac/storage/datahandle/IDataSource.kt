/*
 * Contract for a backup source; only name and restore must be implemented, while backUp and clean
 * default to refusal results.
 */
package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread

interface IDataSource {
    fun name(): String
    @WorkerThread
    fun backUp(src: String): BackResult = BackResult(false, DO_NOT_BACK_UP)

    @WorkerThread
    fun clean(): String = DO_NOT_CLEAN

    @WorkerThread
    fun restore(): RestoreResult

}
