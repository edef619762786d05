/*
 * Keeps one backup string as a UTF-8 file in a fixed directory and reads it back, and every backUp
 * and restore call first checks that a custom permission is granted. backUp writes the string,
 * restore reads the file and passes its text through Transforms.transform2DecryptResult, and clean
 * deletes the file. All three methods refuse to run on the main thread. Failures come back as
 * BackResult or RestoreResult objects that carry a message, so callers never see the exception.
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

class NewExternalDataSourceForS : IDataSource {
    /**
     * The file is built lazily from DIR and BACKUP_FILE_NAME, and backUp, restore and clean all
     * share it.
     */
    private val mBackUpFileName by lazy { File(DIR, BACKUP_FILE_NAME) }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        // Without the permission, nothing is written and a failed result explains why.
        return if (ContextCompat.checkSelfPermission(
                BaseApp.mContext,
                CUSTOM_PERMISSION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // An exception while creating or writing the file becomes a failed BackResult with its
            // message, and success reports TAG as the source.
            kotlin.runCatching {
                FileUtils.makeSureFileExist(mBackUpFileName)
                FileUtils.saveToFile(mBackUpFileName, ByteArrayInputStream(src.toByteArray(Charsets.UTF_8)))
                BackResult(true, TAG)
            }.getOrElse {
                BackResult(false, it.message ?: "encrypt data is exception is null")
            }
        } else {
            BackResult(false, "custom permission is not granted")
        }
    }

    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        // Unlike backUp and restore, clean skips the permission check and always reports success.
        FileUtils.makeSureFileDelete(mBackUpFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()
        return if (ContextCompat.checkSelfPermission(
                BaseApp.mContext,
                CUSTOM_PERMISSION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            FileUtils.makeSureFileExist(mBackUpFileName)
            if (mBackUpFileName.exists()) {
                val path = mBackUpFileName.path
                try {
                    val readStringFromFile = FileUtils.readStringFromFile(path)
                    // The raw file text goes through the same transform that decrypted data uses.
                    // If transformData is null, the RestoreResult carries that result's failResult
                    // instead.
                    val transTasResult = Transforms.transform2DecryptResult(readStringFromFile)
                    return transTasResult.transformData?.run {
                        RestoreResult(TAG, this)
                    } ?: RestoreResult(transTasResult.failResult)
                } catch (e: Throwable) {
                    // Catching Throwable means any read or parse error still returns a failed
                    // RestoreResult and is not thrown to the caller.
                    return RestoreResult(e.message ?: "restore fail:")
                }
            } else {
                RestoreResult("backup file is not exist")
            }
        } else {
            RestoreResult("custom permission is not granted")
        }
    }
    override fun name(): String {
        return TAG
    }
}

/**
 * These constants are file-private, so only this data source uses them.
 */
private const val DIR = "/data/oplus/os/usercenter"
private const val BACKUP_FILE_NAME = ".newbackup"
private const val CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE"
private const val TAG = "NewExternalDataSourceForS"
