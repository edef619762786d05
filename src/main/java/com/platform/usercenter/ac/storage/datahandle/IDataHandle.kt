/*
 * Contract for a string cipher; encrypt defaults to null, which callers treat as failure.
 */
package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread

interface IDataHandle {
    fun algorithm(): String
    @WorkerThread
    fun encrypt(src: String?): String? = null

    @WorkerThread
    fun decrypt(encryptData: String?): DecryptResult
}
