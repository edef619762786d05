/*
 * Keeps one encrypted backup string as a file in the MediaStore Downloads collection, under a
 * fixed relative path, on Android R and later. backUp looks up the existing rows at that path,
 * deletes the one it finds and inserts a fresh row, then writes the encrypted text into it.
 * restore reads the first row back and hands the text to the data handle for decryption, and clean
 * deletes every row at the path. All three public calls must run off the main thread, and they
 * share one ContentResolver and one lazily built data handle.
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

class NewPrivateFileDataSource : IDataSource {

    /**
     * Every query matches this path and every inserted row is placed under it, so this path alone
     * identifies this source's files.
     */
    private val mRelativePath = Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter_new"

    private val mBackUpResolver: ContentResolver = BaseApp.mContext.contentResolver

    /**
     * Built on first use; backUp encrypts with it and restore decrypts with it.
     */
    private val mDataHandle by lazy { NewMyCodeDataHandle() }


    /**
     * Describes the row to insert: DATE_TAKEN is in milliseconds while DATE_ADDED and
     * DATE_MODIFIED are in seconds, so 1234567 ms is stored as 1234 s.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues {
        val fileDescriptor = ContentValues()
        fileDescriptor.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis())
        fileDescriptor.put(MediaStore.Downloads.DISPLAY_NAME, TITLE)
        fileDescriptor.put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath)
        fileDescriptor.put(MediaStore.Downloads.TITLE, TITLE)
        fileDescriptor.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000)
        fileDescriptor.put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        return fileDescriptor
    }

    /**
     * Selects only the _ID column of Downloads rows whose relative path equals mRelativePath; the
     * cursor returned may be null.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        val selection = MediaStore.Images.Media.RELATIVE_PATH + " =?"
        // Stored relative paths end with a slash, so one is appended for the exact-match
        // selection.
        val selectionArgs = arrayOf("$mRelativePath/")
        val projection = arrayOf(MediaStore.Downloads._ID)
        return mBackUpResolver.query(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )
    }

    /**
     * Removes every row at mRelativePath and reports the outcome as text instead of throwing: no
     * rows gives "delete uri is null", a null cursor gives "clean fail:", and an exception gives
     * its message.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        return try {
            cursorByMedia()?.use {
                if (it.count == 0) {
                    return@use "delete uri is null"
                }
                // IDs are collected first and deleted only after the cursor has been read to the
                // end.
                val arrayList = ArrayList<Uri>()
                while (it.moveToNext()) {
                    val fileId = it.getLong(it.getColumnIndex(MediaStore.Downloads._ID))
                    UCLogUtil.i(TAG,"fileId is $fileId")
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    )
                    arrayList.add(uri)
                }
                arrayList.forEach { uri ->
                    mBackUpResolver.delete(uri, null, null)
                }
                return@use "clean success"
            } ?: "clean fail:"
        } catch (e: Exception) {
            "delete is exception ${e.message}"
        }
    }

    /**
     * @param isDelete 如果查询出多个数据，是否删除之前的数据
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(isDelete: Boolean): UriResult {
        UCLogUtil.i(TAG, "queryDatumUriByTitle")
        try {
            cursorByMedia().use {
                if (it == null) {
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
                    return UriResult()
                } else {
                    // All rows are removed and an empty result is returned only when isDelete is
                    // set and there are more than two rows. With three rows the whole path is
                    // cleared, while with one or two rows the first one is used.
                    if (it.count > 2 && isDelete) {
                        deleteAll()
                        AutoTrace.get().upload(

                            StorageTechnologyTrace.priClean("file size ${it.count}",TAG)

                        )
                        return UriResult()
                    }
                }
                // The first row wins: its ID becomes a content URI tagged QUERY_SUCCESS, which
                // backUp relies on when it reads uri with a non-null assertion.
                return if (it.moveToFirst()) {
                    val fileId = it.getLong(it.getColumnIndex(MediaStore.Downloads._ID))
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId")
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId
                    )
                    UriResult(QUERY_SUCCESS, uri)
                } else {
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
                    UriResult()
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            return UriResult("exception ${e.message}")
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        // The MediaStore calls below are reached only on R or later; older versions fail at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return BackResult(false, "android version lower R")
        }
        UCLogUtil.i(TAG, "backUp start")

        if (TextUtils.isEmpty(src)) {
            return BackResult(false, "backUp data is null")
        }
        // Passing isDelete = true lets the lookup clear a crowded path before anything is written.
        val uriResult = queryDatumUriByTitle(isDelete = true)
        val uri: Uri?
        uri = try {
            when (uriResult.failResult) {
                QUERY_SUCCESS -> {
                    // An existing backup is deleted and a new row is inserted, so each backup gets
                    // a new row with fresh dates instead of overwriting the old file.
                    mBackUpResolver.delete(uriResult.uri!!, null, null)
                    mBackUpResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription()
                    )
                }
                QUERY_FAIL -> {
                    mBackUpResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        createFileDescription()
                    ) ?: return BackResult(false, "insert uri is null")
                }
                else -> {
                    // Any other tag, such as an exception message from the lookup, ends the backup
                    // with that text.
                    return BackResult(false, uriResult.failResult)
                }
            }
        } catch (e: Exception) {
            return BackResult(false, e.message ?: "query uri exception")
        }
        if (uri == null) {
            return BackResult(false, "uri is null")
        }
        // Encryption runs only after the row has been inserted; a null result stops the backup
        // with a failure.
        val encryptData = mDataHandle.encrypt(src) ?: return BackResult(
            false,
            "encrypt data is null"
        )
        return try {
            mBackUpResolver.openOutputStream(uri).use {
                BufferedWriter(OutputStreamWriter(BufferedOutputStream(it))).use { writer ->
                    writer.write(encryptData)
                    writer.flush()
                    // A complete write returns true, with the tag as the message.
                    return BackResult(true, TAG)
                }
            }
        } catch (e: Throwable) {
            BackResult(false, e.message ?: "backup fail:")
        }
    }


    @WorkerThread
    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "restore android version lower R"
        }
        // Runs the same cleanup that the lookup triggers when there are too many rows, and returns
        // its status text directly.
        return deleteAll()
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return RestoreResult("restore android version lower R")
        }
        // isDelete = false keeps a crowded path intact, so a restore never removes rows.
        val uriResult = queryDatumUriByTitle(isDelete = false)
        // A missing uri means there is no usable row, and the lookup's fail text is passed on.
        val uri = uriResult.uri ?: return RestoreResult(uriResult.failResult)

        return try {
            mBackUpResolver.openInputStream(uri).use {
                BufferedReader(InputStreamReader(BufferedInputStream(it))).use { reader ->
                    val builder = StringBuilder()
                    // Lines are joined without separators, so a file holding "ab\ncd" reaches
                    // decrypt as "abcd".
                    do {
                        val line = reader.readLine()
                        if (line != null) {
                            builder.append(line)
                        } else {
                            break
                        }
                    } while (true)
                    // An empty file is rejected before the data handle sees it.
                    if (builder.isEmpty()) {
                        return RestoreResult("input stream date is empty")
                    }
                    val result = mDataHandle.decrypt(builder.toString())
                    // A null transformData means decryption failed, and its failResult becomes the
                    // restore message.
                    val transformData = result.transformData ?: return RestoreResult(result.failResult)
                    return RestoreResult("restore success", transformData)
                }
            }
        } catch (e: Throwable) {
            // A null message gets a fixed text; otherwise the exception's string form, including
            // its class name, goes into the message.
            if (e.message == null) RestoreResult("exception msg is null")
            else RestoreResult("exception msg is $e")
        }
    }

    /**
     * Fixed identifier for this source.
     */
    override fun name(): String {
        return "NewPrivateFileDataSource"
    }
}

private const val TITLE: String = "new_example_backup"

private const val DISPLAY_NAME: String =  "new_example_backup"

private const val TAG: String =  "NewPrivateFileDataSource"

/**
 * Tags that queryDatumUriByTitle sets and backUp switches on.
 */
private const val QUERY_SUCCESS: String =  "query_success"

private const val QUERY_FAIL: String =  "query_fail"
