/*
 * Keeps an encrypted copy of account data in a hidden .backup folder under three roots on shared
 * external storage. backUp encrypts the text through MyCodeDataHandle and writes it under
 * HTO_PATH. When the app runs as the package from getUCPackageName, backUp also writes a copy
 * under COLO_PATH. hasBackUpData first moves a backup found under COLO_PATH or USER_CENTER_PATH
 * into HTO_PATH through moveFile, then answers by whether the HTO_PATH file exists. backUp and
 * clean must run off the main thread.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.Manifest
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
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import android.os.Environment

private const val TAG = "ExternalDataSource"

/**
 * Root that backups are moved into and the only one hasBackUpData answers for; the file itself
 * sits at HTO_PATH/.backup/.backup.
 */
private val HTO_PATH = "${Environment.getExternalStorageDirectory()}/HTOS/.UserCenter"

/**
 * Second root; its folder name is the value of UCCommonXor8Provider.getColorSysName(), read once
 * when this file's top-level values load.
 */
private val COLO_PATH = "${Environment.getExternalStorageDirectory()}/" +
        "${UCCommonXor8Provider.getColorSysName()}/.UserCenter"

/**
 * Third root, used only as a source to move from; its name is getBrandGreenUppercase() followed
 * directly by UserCenter, with no separator.
 */
private val USER_CENTER_PATH =
        "${Environment.getExternalStorageDirectory()}/${UCCommonXor8Provider.getBrandGreenUppercase()}UserCenter"

private const val BACKUP_FILE_NAME = ".backup"

/**
 * @Description:
 * 外部存储的备份/恢复逻辑
 */
class ExternalDataSource : IDataSource {


    /**
     * Each root has a .backup folder that holds a .backup file: moveFile copies the folder fields,
     * while the file fields are written, checked and deleted.
     */
    private val mBackUpPath: File = File("$HTO_PATH/.backup")
    private val mClOsPath = File("$COLO_PATH/.backup")
    private val mOldBackPath = File("$USER_CENTER_PATH/.backup")

    private val mBackUpFileName = File(mBackUpPath, ".backup")
    private val mClOsFileName = File(mClOsPath, ".backup")
    private val mUcFileName = File(mOldBackPath, ".backup")
    /**
     * Built on first encrypt, so hasBackUpData, restore and clean never create it.
     */
    private val mDataHandle by lazy { MyCodeDataHandle() }

    /**
     * When true, this package writes the COLO_PATH copy too, and moveFile keeps the source after
     * copying it.
     */
    private fun isOldPkg(): Boolean {
        return BaseApp.mContext.packageName == UCCommonXor8Provider.getUCPackageName()
    }

    /**
     * Copies a whole .backup folder into the folder FileOperation.getDestFile gives for HTO_PATH;
     * on null it creates HTO_PATH and asks once more, and if the result is still null nothing is
     * copied.
     */
    private fun moveFile(sourceFile: File) {
        val context = BaseApp.mContext
        var mDestFile = FileOperation.getDestFile(context, HTO_PATH)

        if (mDestFile == null) {
            FileUtils.makeSureFileExist(HTO_PATH)
            mDestFile = FileOperation.getDestFile(context, HTO_PATH)
        }

        if (mDestFile != null && sourceFile.exists()) {
            UCLogUtil.i(name(), "sourceFile = " + sourceFile.absolutePath)
            UCLogUtil.i(name(), "mDestFile = " + mDestFile.absolutePath)

            // A failed copy returns before any delete, so the source remains the only copy.
            try {
                FileCopyUtils.copyDirectoryToDirectory(sourceFile, mDestFile)
            } catch (e: IOException) {
                UCLogUtil.e(name(), "moveFile " + e.message)
                return
            }

            // Only other packages delete after copying: first the source folder, then all of
            // COLO_PATH, even when the source came from USER_CENTER_PATH.
            if (!isOldPkg()) {
                UCLogUtil.i(name(), "isNewPkg = true")
                FileOperation.deleteFile(context, sourceFile)
                val colos = File(COLO_PATH)
                FileOperation.deleteFile(context, colos)
                FileUtils.makeSureFileDelete(colos)
            }
        }
    }

    /**
     * 用于检测有可恢复的备份数据
     */
    fun hasBackUpData(): Boolean {
        //没有权限
        if (ContextCompat.checkSelfPermission(BaseApp.mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false
        }

        // Only the folder is made here, for moveFile to copy into; the backup file itself is not
        // created, so the existence check below finds only a real backup.
        FileUtils.makeSureDirectoryExists(mBackUpPath.path)

        // Each call moves at most one root, trying COLO_PATH first; with files under both roots,
        // USER_CENTER_PATH is left as it is.
        if (mClOsFileName.exists()) {
            UCLogUtil.i("dispatch_restore", name() + " movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if (mUcFileName.exists()) {
            UCLogUtil.i("dispatch_restore", name() + " movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }

        // True only if HTO_PATH/.backup/.backup exists after any move, whether it was there before
        // or the copy made it.
        if (!mBackUpFileName.exists()) {
            return false
        }
        return true
    }

    /**
     * 备份
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        //无权限
        if (ContextCompat.checkSelfPermission(BaseApp.mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return BackResult(false, "external is not granted")
        }

        // A null from encrypt, which MyCodeDataHandle returns on any exception, gives a failed
        // result without touching any file.
        return mDataHandle.encrypt(src)?.let { encryptData ->
            runCatching {
                // The COLO_PATH copy is written first; if that succeeds and the HTO_PATH write
                // then throws, the result is false although one file was updated.
                if (isOldPkg()) {
                    FileUtils.makeSureFileExist(mClOsFileName)
                    FileUtils.saveToFile(mClOsFileName, ByteArrayInputStream(encryptData.toByteArray()))
                }
                
                FileUtils.makeSureFileExist(mBackUpFileName)
                FileUtils.saveToFile(mBackUpFileName, ByteArrayInputStream(encryptData.toByteArray()))

                // On success the message is just the source name.
                BackResult(true, name())
            }.getOrElse {
                BackResult(false, it.message ?: "encrypt data is exception is null")
            }
        } ?: BackResult(false, "encrypt data is null")
    }

    /**
     * 恢复
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        // Reads no file and returns only a message; ExternalDataSourceWrapper restores through
        // NewExternalDataSource instead.
        return RestoreResult("${name()} use new way restore ")
    }

    /**
     * 清理
     */
    override fun clean(): String {
        // Deletes only the three files and keeps their folders, reporting success whatever the
        // delete calls did.
        Preconditions.checkNotOnMainThread()
        FileUtils.makeSureFileDelete(mBackUpFileName)
        FileUtils.makeSureFileDelete(mClOsFileName)
        FileUtils.makeSureFileDelete(mUcFileName)
        return "clean success"
    }

    override fun name(): String {
        return "ExternalDataSource"
    }
}
