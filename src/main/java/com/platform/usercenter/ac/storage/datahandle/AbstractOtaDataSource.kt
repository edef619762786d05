/*
 * Restores account data handed over by a data migration client. restore connects, checks for the
 * file named by DB_NAME, and copies it through the content resolver into a temp directory. It then
 * has the subclass turn the opened copy into JSON through transJson, and passes that JSON string
 * to the subclass's data handle for decryption. Subclasses can use readSql to feed each query's
 * converted cursor into a callback while building that JSON. Once the file's uri has been
 * resolved, a finally block clears the shared data, disconnects and deletes the temp directory,
 * whether restoring succeeds or throws.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.database.sqlite.SQLiteDatabase
import com.heytap.browser.datamigration.sdk.DataMigrationClient
import com.platform.usercenter.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Used both to look the file up in the migration client and as the name of its copy inside
 * mTempDb.
 */
private const val DB_NAME = "usercenter.db"

/**
 * isDebug is given to the migration client before connecting; mTempDb is a scratch directory that
 * restore deletes as a whole when it finishes.
 */
abstract class AbstractOtaDataSource(private val isDebug: Boolean,
                                     private val mTempDb: String) : IDataSource {

    private val mDataShared = DataMigrationClient.getInstance()

    internal abstract fun getDataHandle(): IDataHandle

    internal abstract fun transJson(dataBase: SQLiteDatabase): JSONObject

    /**
     * This source never backs up; every call gets a failed result carrying DO_NOT_BACK_UP.
     */
    override fun backUp(src: String): BackResult {
        return BackResult(false, DO_NOT_BACK_UP)
    }

    /**
     * Returns CLEAN_SUCCESS only when the file exists and both clearData and disconnect finish;
     * any exception becomes a message instead of propagating.
     */
    override fun clean(): String {
        return try {
            if (mDataShared.hasFile(BaseApp.mContext, DB_NAME)) {
                mDataShared.clearData(BaseApp.mContext)
                mDataShared.disconnect(BaseApp.mContext)
                CLEAN_SUCCESS
            } else {
                "ota file is not exist"
            }
        } catch (e: Exception) {
            "clean exception " + e.message
        }
    }

    /**
     * If migrate returns null the callback is skipped, and query errors are only logged, so a
     * failing query shows up to the caller just as a missing callback; use closes the cursor
     * either way.
     */
    internal fun readSql(dataBase: SQLiteDatabase, sql: String, jsonArray: (JSONArray) -> Unit) {
        try {
            dataBase.rawQuery(sql, null).use { cursor ->
                val jsonObject = CursorMigrateHelper.migrate(cursor)
                jsonObject?.apply {
                    jsonArray(this)
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(RESTORE_TAG, name() + " exception " + e.message)
        }
    }

    override fun restore(): RestoreResult {
        // This check sits outside the try, so calling from the main thread throws to the caller
        // instead of becoming a RestoreResult.
        Preconditions.checkNotOnMainThread()
        return try {
            // The client is configured and connected before it is asked about the file or its uri.
            mDataShared.setDebug(isDebug)
            mDataShared.connect(BaseApp.mContext, isDebug)
            if (mDataShared.hasFile(BaseApp.mContext, DB_NAME)) {
                val cr = BaseApp.mContext.contentResolver
                val uri = mDataShared.getFileUri(BaseApp.mContext, DB_NAME)
                if (uri != null) {
                    val makeSureDirectoryExists = FileUtils.makeSureDirectoryExists(mTempDb)
                    UCLogUtil.i(RESTORE_TAG, name() + " directoryExists is exist " + makeSureDirectoryExists)
                    val file = File(mTempDb, DB_NAME)
                    val tmpDbPath = file.path
                    FileUtils.makeSureFileExist(tmpDbPath)
                    // This inner try returns directly, so the finally cleanup runs on success,
                    // failure and exception alike; the outer catch only sees errors from the steps
                    // before it.
                    return try {
                        cr.openInputStream(uri).use { inS ->
                            val copied = FileUtils.writeToFile(inS, tmpDbPath)
                            // The copy result is only logged; restoring goes on with whatever the
                            // temp file holds.
                            UCLogUtil.i(RESTORE_TAG, name() + " fileName copy result $DB_NAME" + (if (copied) "success" else "fail"))
                            val restoreTmpDb = restoreTmpDb(tmpDbPath)
                            if (restoreTmpDb.result) {
                                // Success needs both a non-empty JSON from the temp database and
                                // non-null transformData; otherwise the handle's failResult
                                // becomes the message.
                                val decrypt = getDataHandle().decrypt(restoreTmpDb.restoreData)
                                val decryptResult = decrypt.transformData
                                if (decryptResult != null) {
                                    RestoreResult(RESTORE_SUCCESS, decryptResult)
                                } else {
                                    RestoreResult(decrypt.failResult)
                                }
                            } else {
                                RestoreResult(restoreTmpDb.resultMsg)
                            }
                        }
                    } catch (e: Exception) {
                        RestoreResult("ota file exist, but restore exception " + e.message)
                    } finally {
                        mDataShared.clearData(BaseApp.mContext)
                        mDataShared.disconnect(BaseApp.mContext)
                        FileUtils.deleteDir(File(mTempDb))
                    }
                } else {
                    RestoreResult("uri is null")
                }
            } else {
                RestoreResult("ota file is not exist")
            }
        } catch (e: Exception) {
            RestoreResult("ota restore is fail " + e.message)
        }
    }

    /**
     * An empty JSON object yields a failure message led by the database version, for example "3,
     * restore old db by sql fail" when the copy reports version 3.
     */
    fun restoreTmpDb(tmpDbPath: String): OtaRestoreResult {
        val tmpDb = SQLiteDatabase.openOrCreateDatabase(tmpDbPath, null)
                ?: return  OtaRestoreResult(false, "old db open fail")
        val jsonObject = transJson(tmpDb)
        return if (jsonObject.length() > 0) {
            OtaRestoreResult(restoreData = jsonObject.toString())
        } else {
            OtaRestoreResult(false, tmpDb.version.toString() + ", restore old db by sql fail")
        }
    }
}
