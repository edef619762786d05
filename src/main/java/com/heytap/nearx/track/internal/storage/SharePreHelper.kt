/*
 * Supplies the SDK's key-value store. When tracking is enabled, it is a SharedPreferences file
 * named track_sp; otherwise it is a no-op store whose reads return the caller's default. The check
 * runs on every getSharePreIO call, so a caller that holds on to the returned object keeps
 * whichever mode was in force at that time.
 */
package com.heytap.nearx.track.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.extension.isTrackEnabled

object SharePreHelper {

     /**
      * Writes are dropped and reads return def. For example, a stored timestamp read while
      * tracking is off comes back as the default passed in.
      */
     private class EmptySharePreIO :
        ISharePreIO {

        companion object {
            /**
             * One shared instance, created on first use.
             */
            val instance by lazy { EmptySharePreIO() }
        }

        override fun putBoolean(key: String, value: Boolean) {}
        override fun putFloat(key: String, value: Float) {}
        override fun putInt(key: String, value: Int)  {}
        override fun putLong(key: String, value: Long) {}
        override fun putString(key: String, value: String?) {}
        override fun putStringSet(key: String, value: MutableSet<String>?) {}
        override fun getBoolean(key: String, def: Boolean): Boolean = def
        override fun getFloat(key: String, def: Float): Float = def
        override fun getInt(key: String, def: Int): Int = def
        override fun getLong(key: String, def: Long): Long = def
        override fun getString(key: String, def: String?): String? = def
        override fun getStringSet(key: String, def: MutableSet<String>?): MutableSet<String>? = def
        override fun removeKey(key: String) {}
    }

     private class SharedPreferencesIO(context: Context, tableName: String) :
        ISharePreIO {
        private val sharedPreferences: SharedPreferences =
            context.getSharedPreferences(tableName, Context.MODE_PRIVATE)
        /**
         * A single editor is created once and reused for every write. Each put stages its value
         * and calls apply, which writes asynchronously.
         */
        private val editor: SharedPreferences.Editor = sharedPreferences.edit()

        override fun putBoolean(key: String, value: Boolean) {
            editor.putBoolean(key, value).apply()
        }

        override fun putFloat(key: String, value: Float) {
            editor.putFloat(key, value).apply()
        }

        override fun putInt(key: String, value: Int) {
            editor.putInt(key, value).apply()
        }

        override fun putLong(key: String, value: Long) {
            editor.putLong(key, value).apply()
        }

        override fun putString(key: String, value: String?) {
            editor.putString(key, value).apply()
        }

        override fun putStringSet(key: String, value: MutableSet<String>?) {
            editor.putStringSet(key, value).apply()
        }

        override fun getBoolean(key: String, def: Boolean): Boolean {
            return sharedPreferences.getBoolean(key, def)
        }

        override fun getFloat(key: String, def: Float): Float {
            return sharedPreferences.getFloat(key, def)
        }

        override fun getInt(key: String, def: Int): Int {
            return sharedPreferences.getInt(key, def)
        }

        override fun getLong(key: String, def: Long): Long {
            return sharedPreferences.getLong(key, def)
        }

        override fun getString(key: String, def: String?): String? {
            return sharedPreferences.getString(key, def)
        }

        override fun getStringSet(key: String, def: MutableSet<String>?): MutableSet<String>? {
            return sharedPreferences.getStringSet(key, def)
        }

        override fun removeKey(key: String) {
            // Unlike the puts, a removal uses commit, which writes synchronously on the calling
            // thread.
            editor.remove(key)
            editor.commit()
        }
    }

    private const val SP_NAME = "track_sp"

    //有数据库权限才能操作
    fun getSharePreIO(): ISharePreIO {
        // Checked on each call rather than once, so turning tracking on or off takes effect at the
        // next lookup.
        return if (isTrackEnabled()) {
            trackSpIO
        } else {
            EmptySharePreIO.instance
        }
    }

    /**
     * Created on the first enabled access, so the app context must be available by then. Kotlin's
     * lazy is synchronized by default, so only one instance is built.
     */
    private val trackSpIO by lazy {
        SharedPreferencesIO(AppContextHolder.getContext(), SP_NAME)
    }


}
