/*
 * Backs up an encrypted string to a single file in a private subfolder of the shared Downloads
 * collection through MediaStore, and reports whether such a backup exists. backUp looks up rows in
 * that folder, replaces a found file with a newly inserted row and writes the encrypted text into
 * it. When more than two rows are present, the lookup clears the folder instead. hasBackUpData
 * reuses the same lookup without deleting and reads the file back, while clean deletes every row
 * in the folder. The public entry points are meant for worker threads and return early below
 * Android R.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread

import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

private const val TAG = "PrivateFileDataSource"

/**
 *
 * 备份策略：备份到下载公共目录下
 */

//the file name for save
private const val DISPLAY_NAME = "heytap_backup"

private const val TITLE = "heytap_backup"

private const val QUERY_FAIL = "query_fail"

private const val QUERY_SUCCESS = "query_success"

class PrivateFileDataSource() :
    IDataSource {

    /**
     * Folder under the shared Downloads directory. Every query, insert and delete in this class is
     * scoped to it through RELATIVE_PATH.
     */
    private val mRelativePath = Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter"

    private val mBackUpResolver: ContentResolver =
        BaseApp.mContext.contentResolver

    /**
     * Created on first use, which is the encrypt call in backUp.
     */
    private val mDataHandle by lazy {
        MyCodeDataHandle()
    }

    /**
     * Column values for a newly inserted Downloads row. DATE_TAKEN is stored in milliseconds,
     * while DATE_ADDED and DATE_MODIFIED are in seconds, so 5,500 ms becomes 5 after the integer
     * division.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, DISPLAY_NAME)
        //相对路径，位于Download目录下
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, mRelativePath)
        values.put(MediaStore.Files.FileColumns.TITLE, TITLE)
        //用于标识操作文件的修改、添加时间变化的
        values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        return values
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        // MediaStore keeps RELATIVE_PATH with a trailing slash, so the argument becomes e.g.
        // "Download/com_heytap_usercenter/". Without the slash the equality match finds nothing.
        val selectionArgs = arrayOf("$mRelativePath/")
        // Only the row id is needed, because callers rebuild each content URI from it.
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)
        return mBackUpResolver.query(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            projection,
            MediaStore.Files.FileColumns.RELATIVE_PATH + " =?",
            selectionArgs, null
        )
    }


    /**
     * Deletes every Downloads row in the backup folder and returns a status text instead of
     * throwing. It returns "delete uri is null" when the folder has no rows, "clean fail:" when
     * the query returns no cursor, and the exception message on failure.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        try {
            val cursor = cursorByMedia()
            if (cursor != null) {
                cursor.use { c ->
                    if (c.count == 0) {
                        return "delete uri is null"
                    }
                    // Ids are collected first and the deletions run afterwards, still inside the
                    // use block that owns the cursor.
                    val fileIdList = arrayListOf<Long>()
                    while (c.moveToNext()) {
                        val id = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns._ID))
                        UCLogUtil.i(TAG, "fileId is $id")
                        fileIdList.add(id)
                    }
                    val uriList = fileIdList.map {
                        ContentUris.withAppendedId(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI, it
                        )
                    }
                    uriList.forEach {
                        // The row count returned by each delete is ignored, so the result text
                        // does not depend on it.
                        mBackUpResolver.delete(it, null, null)
                    }
                    return "clean success"
                }
            } else {
                return "clean fail:"
            }
        } catch (e: Exception) {
            return "delete is exception ${e.message}"
        }
    }


    /**
     * Finds the backup file's URI. With isDelete true and more than two rows in the folder, it
     * clears the folder, records a trace event with the count and returns a UriResult built with
     * no arguments. Otherwise the first row yields a QUERY_SUCCESS result carrying its URI. Any
     * exception becomes a result whose failResult starts with "exception".
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(isDelete: Boolean): UriResult {
        UCLogUtil.i(TAG, "queryDatumUriByTitle")
        try {
            val cursor = cursorByMedia()
            if (cursor != null) {
                val uri = cursor.use { c ->
                    if (c.count > 2 && isDelete) {
                        deleteAll()
                        AutoTrace.get().upload(
                            StorageTechnologyTrace.priClean(
                                "file size ${c.count}",
                                TAG
                            )
                        )
                        // This non-local return leaves the whole method from inside use, which
                        // still closes the cursor.
                        return UriResult()
                    } else if (c.moveToFirst()) {
                        val fileId = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns._ID))
                        UCLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId")
                        ContentUris.withAppendedId(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId
                        )
                    } else {
                        UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
                        null
                    }
                }
                return if (uri != null) {
                    UriResult(QUERY_SUCCESS, uri)
                } else {
                    UriResult()
                }
            } else {
                UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
                return UriResult()
            }
        } catch (e: java.lang.Exception) {
            UCLogUtil.e(TAG, e.message)
            return UriResult("exception ${e.message}")
        }
    }

    /**
     * Gives up before any I/O below Android R or on empty input. The QUERY_SUCCESS branch deletes
     * the found file and inserts a new row, and QUERY_FAIL only inserts. Any other failResult text
     * is passed back as the failure reason.
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return BackResult(
                false, "android version lower R"
            )
        }
        UCLogUtil.i(TAG, "backUp start")
        if (TextUtils.isEmpty(src)) {
            return BackResult(false, "backUp data is null")
        }
        val uriQueryResult = queryDatumUriByTitle(true)
        val uri: Uri?
        try {
            when (uriQueryResult.failResult) {
                QUERY_SUCCESS -> {
                    // The old row is removed before inserting, so the folder keeps one current
                    // file with fresh timestamps.
                    mBackUpResolver.delete(uriQueryResult.uri!!, null,
                        null)
                    uri = mBackUpResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription()
                    )
                }
                QUERY_FAIL -> {
                    //插入文件，带上时间节点
                    uri = mBackUpResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription()
                    ) ?: return BackResult(false, "insert uri is null")
                }
                else -> {
                    return BackResult(false, uriQueryResult.failResult)
                }
            }
        } catch (exception: Exception) {
            return BackResult(false, exception.message ?: "query uri exception")
        }
        // Also covers the QUERY_SUCCESS branch, whose insert result is not checked inside the
        // when.
        uri ?: return BackResult(false, "uri is null")

        // Encryption happens after the row is inserted, so a null result here leaves the new file
        // empty.
        val content = mDataHandle.encrypt(src) ?: return BackResult(
            false, "encrypt data is null"
        )
        // Errors while opening or writing the stream become a failed BackResult carrying the
        // exception message. On success, TAG is reported as the message.
        return runCatching {
            mBackUpResolver.openOutputStream(uri).use {
                BufferedWriter(OutputStreamWriter(BufferedOutputStream(it))).use { writer ->
                    writer.write(content)
                    writer.flush()
                    BackResult(
                        true, TAG
                    )
                }
            }
        }.getOrElse { BackResult(false, it.message ?: "backup fail:") }
    }

    /**
     * Uses the same version gate as backUp. The cleanup itself is deleteAll, so the return value
     * is its status text.
     */
    @WorkerThread
    override fun clean(): String {
        Preconditions.checkNotOnMainThread()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "restore android version lower R"
        }
        return deleteAll()
    }

    /**
     * Reports whether the first backup file in the folder has any content. Lines are concatenated
     * without separators, so a file holding only line breaks counts as empty. Any Throwable while
     * opening or reading yields false.
     */
    fun hasBackUpData(): Boolean {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }
        val uriQueryResult = queryDatumUriByTitle(false)
        // queryDatumUriByTitle(false) never deletes, so this check only tells whether a row was
        // found.
        if (uriQueryResult.uri == null) {
            return false
        }
        try {
            mBackUpResolver.openInputStream(uriQueryResult.uri!!).use {
                BufferedReader(InputStreamReader(BufferedInputStream(it))).use {
                    val sb = StringBuilder()
                    var line = it.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = it.readLine()
                    }
                    return sb.isNotEmpty()
                }
            }
        } catch (ignore: Throwable) {
        }
        return false
    }

    /**
     * Does not read the file. It only returns a message naming this source.
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult(TAG + " use new way restore ")
    }

    override fun name(): String {
        return TAG
    }
}
