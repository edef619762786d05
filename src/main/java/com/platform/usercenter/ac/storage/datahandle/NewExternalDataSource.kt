/*
 * Stores one encrypted backup string in hidden files on shared external storage and reads it back,
 * as an IDataSource. backUp encrypts through a lazily built NewMyCodeDataHandle and always writes
 * the HTO file. It also writes a COLO copy when the running package matches
 * UCCommonXor8Provider.getUCPackageName(). restore first copies a COLO or USER_CENTER backup
 * directory toward the HTO location through moveFile, then decrypts the HTO file. backUp, clean
 * and restore each call Preconditions.checkNotOnMainThread() first.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.storage.utils.FileCopyUtils
import com.platform.usercenter.ac.storage.utils.FileOperation
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.File
import java.io.IOException
import android.os.Environment

private const val TAG = "NewExternalDataSource"
/**
 * These paths are built once, when the file's top-level properties are initialised, from the
 * external storage root. The HTO path is the one backUp always writes and restore always reads.
 */
private val HTO_PATH =
    Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter"
private val COLO_PATH =
    Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getColorSysName() + "/.UserCenter"
private val USER_CENTER_PATH =
    Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getBrandGreenUppercase() + "UserCenter"

private const val BACKUP_FILE_NAME = ".newbackup"

internal class NewExternalDataSource : IDataSource {

    private val mBackUpPath: File = File("$HTO_PATH/.backup")
    private val mClOsPath: File = File("$COLO_PATH/.backup")
    private val mOldBackPath: File = File("$USER_CENTER_PATH/.backup")
    /**
     * The three files share the name .newbackup and differ only in their parent directory.
     */
    private val mBackUpFileName = File(mBackUpPath, ".newbackup")
    private val mClOsFileName = File(mClOsPath, ".newbackup")
    private val mUcFileName = File(mOldBackPath, ".newbackup")
    /**
     * Built on first use, which is the first backUp or restore that gets past the permission
     * check.
     */
    private val mDataHandle by lazy {
        NewMyCodeDataHandle()
    }

    override fun name(): String {
        return "NewExternalDataSource"
    }

    /**
     * True when this app runs under the package name from UCCommonXor8Provider.getUCPackageName().
     * In that case backUp also writes the COLO copy, and moveFile keeps its source after copying.
     */
    private fun isOldPkg(): Boolean {
        return BaseApp.mContext.packageName == UCCommonXor8Provider.getUCPackageName()
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        if (ContextCompat.checkSelfPermission(BaseApp.mContext,
                        "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            return BackResult(false, "external is not granted")
        }

        // A null encryption ends the backup before any file is touched.
        val encryptResult = mDataHandle.encrypt(src) ?: return BackResult(false, "encrypt data is null")
        return try {
            if (isOldPkg()) {
                FileUtils.makeSureFileExist(mClOsFileName)
                // byteInputStream() makes a fresh stream on each call, so each file receives the
                // whole encrypted string.
                FileUtils.saveToFile(mClOsFileName, encryptResult.byteInputStream())
            }
            FileUtils.makeSureFileExist(mBackUpFileName)
            FileUtils.saveToFile(mBackUpFileName, encryptResult.byteInputStream())
            BackResult(true, name())
        } catch (e: Throwable) {
            BackResult(false, e.message
                    ?: "encrypt data is exception is null")
        }
    }

    /**
     * Deletes the file in all three directories, whichever package runs, and reports success
     * without checking the deletions.
     */
    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        FileUtils.makeSureFileDelete(mBackUpFileName)
        FileUtils.makeSureFileDelete(mClOsFileName)
        FileUtils.makeSureFileDelete(mUcFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()
        if (ContextCompat.checkSelfPermission(BaseApp.mContext,
                        "android.permission.READ_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            return RestoreResult("restore external is not granted")
        }
        FileUtils.makeSureFileExist(mBackUpFileName)
        // The COLO backup is preferred over the USER_CENTER one when both exist, so at most one
        // directory is copied per restore.
        if (mClOsFileName.exists()) {
            UCLogUtil.i("dispatch_restore", "NewExternalDataSource movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if (mUcFileName.exists()) {
            UCLogUtil.i("dispatch_restore", "NewExternalDataSource movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }
        if (!mBackUpFileName.exists()) {
            return RestoreResult("backup file is not exist")
        }
        val result = mBackUpFileName.path
        return try {
            // An empty file reaches decrypt as null rather than as an empty string.
            val restore = mDataHandle.decrypt(FileUtils.readStringFromFile(result).ifEmpty { null })
            val data = restore.transformData
            // With no transformData, the result carries restore.failResult instead of data.
            val restoreResult = if (data == null) {
                null
            } else {
                RestoreResult(name(), data)
            }
            restoreResult ?: RestoreResult(restore.failResult)
        } catch (e: Throwable) {
            RestoreResult(e.message ?: "restore fail:")
        }
    }

    /**
     * Copies the whole directory containing the backup into the HTO destination. A copy failure is
     * logged, and the source is then kept.
     */
    private fun moveFile(sourceFile: File) {
        val context = BaseApp.mContext
        // If no destination comes back, HTO_PATH is created and the lookup is tried once more. A
        // second null skips the copy without logging.
        var destFile = FileOperation.getDestFile(context, HTO_PATH)
        if (destFile == null) {
            FileUtils.makeSureFileExist(HTO_PATH)
            destFile = FileOperation.getDestFile(context, HTO_PATH)
        }
        val correctDestFile = destFile
        if (correctDestFile != null && sourceFile.exists()) {
            UCLogUtil.i("NewExternalDataSource", "sourceFile = ${sourceFile.absolutePath}")
            UCLogUtil.i("NewExternalDataSource", "mDestFile = ${correctDestFile.absolutePath}")
            try {
                FileCopyUtils.copyDirectoryToDirectory(sourceFile, correctDestFile)
            } catch (e: IOException) {
                UCLogUtil.e("NewExternalDataSource", "moveFile ${e.message}")
                return
            }
            // Outside the matching package, the copied source directory is removed. The whole COLO
            // directory is removed too, even when the source was the USER_CENTER directory.
            if (!isOldPkg()) {
                UCLogUtil.i("NewExternalDataSource", "isNewPkg = true")
                FileOperation.deleteFile(context, sourceFile)
                val clOsPath = File(COLO_PATH)
                FileOperation.deleteFile(context, clOsPath)
                FileUtils.makeSureFileDelete(clOsPath)
            }
        }
    }
}
