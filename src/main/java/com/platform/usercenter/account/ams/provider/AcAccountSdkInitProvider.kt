/*
 * Serves reads, writes and removals on named preference files to other callers through
 * ContentProvider.call, while the cursor-based methods stay inert stubs. call routes on the method
 * string, using its argument as the file name, and loadFromFile, saveToFile or clearCache read the
 * key, value and encryption flag from the extras Bundle. Each helper picks an encrypted or
 * fallback store from SpFactory for that file and reports back under EXTRA_RESULT. One read-write
 * lock covers all files, so SAVE and CLEAR_CACHE run alone while LOAD calls may overlap.
 */
package com.platform.usercenter.account.ams.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.calnotec.SpFactory
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcLogUtil

import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * 该Provder用于SP文件的的读写.
 */
@Keep
class AcAccountSdkInitProvider : ContentProvider() {
    /**
     * Created on first use; one lock guards every file name, so a write to one file also blocks
     * loads of any other file.
     */
    private val readWriteLock: ReentrantReadWriteLock by lazy { ReentrantReadWriteLock() }

    private val lock: ReentrantReadWriteLock
        get() = readWriteLock

    /**
     * A null or empty fileName returns null before any lock is taken, and unrecognised methods
     * fall through to the ContentProvider default.
     */
    override fun call(method: String, fileName: String?, extras: Bundle?): Bundle? {
        AcLogUtil.i(TAG, "call method: $method, fileName: $fileName")
        if (fileName.isNullOrEmpty()) {
            return null
        }
        return when (method) {
            "CLEAR_CACHE" -> {
                val myLock = lock
                // Write lock makes clearing exclusive against SAVE, other clears and LOAD.
                myLock.write {
                    clearCache(fileName, extras)
                }
            }

            "SAVE" -> {
                val myLock = lock
                myLock.write {
                    saveToFile(fileName, extras)
                }
            }

            "LOAD" -> {
                val myLock = lock
                // Read lock lets several LOAD calls run together but waits for any SAVE or
                // CLEAR_CACHE holding the write lock.
                myLock.read {
                    loadFromFile(fileName, extras)
                }
            }

            else -> {
                super.call(method, fileName, extras)
            }
        }
    }

    override fun onCreate(): Boolean {
        val context = context
        // Returning false reports a failed start when no context is attached.
        return if (context == null) {
            AcLogUtil.e(TAG, "initialization context is null ")
            false
        } else {
            AcLogUtil.i(
                TAG,
                "initialization accountSDKVersion=${AcAppHelper.getSdkVersionName()} pkg name = ${context.packageName}"
            )
            true
        }
    }

    /**
     * Only call carries data; query, getType, insert, delete and update all answer null or 0.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    /**
     * Returns null for missing extras, an empty key or an empty stored value; because getValue
     * defaults to "", a missing key and a key stored as "" look the same. Example: key "k" holding
     * "abc" yields a Bundle with EXTRA_RESULT = "abc".
     */
    private fun loadFromFile(fileName: String, extras: Bundle?): Bundle? {
        if (extras == null) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! extras is null.")
            return null
        }
        val spKey = extras.getString(EXTRA_SP_KEY)
        if (spKey.isNullOrEmpty()) {
            AcLogUtil.e(TAG, "loadFromFile $fileName error! sp key is null.")
            return null
        }
        var isSettings = false
        // isSettings is still false here, so an absent encryption flag selects the fallback store.
        val spStore = if (extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, isSettings)) {
            SpFactory.getEncryptedSp(context!!, fileName)
        } else {
            SpFactory.getSpWithFallback(context!!, fileName)
        }
        val spValue = spStore?.getValue(spKey, "")
        AcLogUtil.i(TAG, "loadFromFile $fileName finish, value is null? ${spValue.isNullOrEmpty()}")
        return if (spValue.isNullOrEmpty()) {
            null
        } else {
            Bundle().apply {
                putString(EXTRA_RESULT, spValue)
            }
        }
    }

    /**
     * Always returns a Bundle whose EXTRA_RESULT is a Boolean, and every early exit stores false,
     * so callers get a definite answer.
     */
    private fun saveToFile(fileName: String, extras: Bundle?): Bundle {
        val ret = Bundle()
        var isSettings = false
        if (extras == null) {
            ret.putBoolean(EXTRA_RESULT, isSettings)
            AcLogUtil.e(TAG, "saveToFile $fileName error! extras is null.")
            return ret
        }
        val spKey = extras.getString(EXTRA_SP_KEY)
        if (spKey.isNullOrEmpty()) {
            ret.putBoolean(EXTRA_RESULT, isSettings)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp key is null.")
            return ret
        }
        val spValue = extras.getString(EXTRA_SP_VALUE)
        // An empty value is refused, so this path cannot store ""; CLEAR_CACHE with the key is the
        // way to drop an entry.
        if (spValue.isNullOrEmpty()) {
            ret.putBoolean(EXTRA_RESULT, isSettings)
            AcLogUtil.e(TAG, "saveToFile $fileName error! sp value is null.")
            return ret
        }
        val spStore = if (extras.getBoolean(EXTRA_SP_MUST_ENCRYPTED, isSettings)) {
            SpFactory.getEncryptedSp(context!!, fileName)
        } else {
            SpFactory.getSpWithFallback(context!!, fileName)
        }
        // A null store counts as a failed write.
        isSettings = spStore?.putValue(spKey, spValue) ?: false
        AcLogUtil.i(TAG, "write file $fileName $isSettings")
        ret.putBoolean(EXTRA_RESULT, isSettings)
        return ret
    }

    /**
     * With a key in extras only that entry is removed; with no key, or no extras at all, the whole
     * file is cleared, through the fallback store unless the encryption flag is set.
     */
    private fun clearCache(fileName: String, extras: Bundle?): Bundle {
        val context = context
        val ret = Bundle()
        if (context == null) {
            AcLogUtil.e(TAG, "clearCache error! context is null")
            ret.putBoolean(EXTRA_RESULT, false)
            return ret
        }
        try {
            val spStore = if (extras?.getBoolean(EXTRA_SP_MUST_ENCRYPTED, false) == true) {
                SpFactory.getEncryptedSp(context, fileName)
            } else {
                SpFactory.getSpWithFallback(context, fileName)
            }
            val spKey = extras?.getString(EXTRA_SP_KEY)
            // Only null means no key; an empty key string is still passed to remove.
            val result = if (spKey != null) {
                spStore?.remove(spKey)
            } else {
                spStore?.clear(context)
            } ?: false
            AcLogUtil.i(TAG, "clearCache file $fileName $result")
            ret.putBoolean(EXTRA_RESULT, result)
        } catch (t: Throwable) {
            AcLogUtil.e(TAG, "clearCache file $fileName error! $t")
        }
        return ret
    }

    /**
     * Bundle keys shared with callers; EXTRA_RESULT holds a String for LOAD and a Boolean for SAVE
     * and CLEAR_CACHE.
     */
    companion object {
        private const val TAG = "AcAccountSdkInitProvider"
        const val EXTRA_SP_KEY = "EXTRA_SP_KEY"
        const val EXTRA_SP_VALUE = "EXTRA_SP_VALUE"
        const val EXTRA_SP_MUST_ENCRYPTED = "EXTRA_SP_MUST_ENCRYPTED" // default false
        const val EXTRA_RESULT = "EXTRA_RESULT"

    }

}
