/*
 * Keeps an encrypted backup string in a fixed file under a system directory, gated by a custom
 * permission. backUp encrypts the input with a lazily created data handle and saves it to that
 * file, clean deletes it, and hasBackUpData reports whether it is there. restore does not read the
 * file and returns a result built from a fixed message.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.platform.usercenter.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import java.io.ByteArrayInputStream
import java.io.File

private const val CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE"

private const val TAG = "ExternalDataSourceForS"

private const val BACKUP_FILE_NAME = ".backup"

private const val DIR = "/data/oplus/os/usercenter"

class ExternalDataSourceForS : IDataSource {

    /**
     * Both lazy values are built on first use, so constructing the source touches neither the file
     * nor the handle.
     */
    private val mBackUpFileName by lazy {
        File(DIR, BACKUP_FILE_NAME)
    }

    private val mDataHandle by lazy {
        MyCodeDataHandle()
    }

    override fun name(): String {
        return TAG
    }

    /**
     * Fails without touching the file when the permission is missing or encryption yields null; a
     * successful result carries TAG as its message, and any Throwable from writing becomes a
     * failed result.
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, CUSTOM_PERMISSION) !=
                PackageManager.PERMISSION_GRANTED) {
            return BackResult(false, "custom permission is not granted")
        }
        val encryptData = mDataHandle.encrypt(src)
                ?: return BackResult(
                    false,
                    "encrypt data is null"
                )
        try {
            // 确保文件的存在
            FileUtils.makeSureFileExist(mBackUpFileName)
            val inputStream = ByteArrayInputStream(encryptData.toByteArray())
            FileUtils.saveToFile(mBackUpFileName, inputStream)
            return BackResult(true, TAG)
        } catch (e: Throwable) {
            return BackResult(
                false,
                e.message ?: "encrypt data is exception is null"
            )
        }
    }

    /**
     * Deletes without checking the permission and reports CLEAN_SUCCESS in every case.
     */
    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        FileUtils.makeSureFileDelete(mBackUpFileName)
        return CLEAN_SUCCESS
    }

    /**
     * Returns false when the permission is missing or when the file still does not exist after
     * makeSureFileExist.
     */
    fun hasBackUpData(): Boolean {
        Preconditions.checkNotOnMainThread()
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, CUSTOM_PERMISSION) !=
                PackageManager.PERMISSION_GRANTED) {
            return false
        }
        // 确保文件的存在
        FileUtils.makeSureFileExist(mBackUpFileName)
        if (!mBackUpFileName.exists()) {
            return false
        }
        return true
    }

    /**
     * Unlike the other methods, this makes no thread check and reads nothing.
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult("ExternalDataSourceForS use new way restore ")
    }
}
