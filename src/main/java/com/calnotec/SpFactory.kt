/*
 * Hands out SpStore wrappers around shared preferences, caching one per file name so repeated
 * requests return the same store. The encrypted path builds an AES256-GCM master key and
 * EncryptedSharedPreferences; the plain path opens a private file; getSpWithFallback tries
 * encrypted first.
 */
package com.calnotec

import android.content.Context

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.platform.usercenter.common.util.AcLogUtil

internal object SpFactory {
    private val cache by lazy { HashMap<String, SpStore>() }

    @JvmStatic
    fun getEncryptedSp(context: Context, fileName: String): SpStore? {
        // Both getters share this cache keyed only by file name, so a name first opened by getSp
        // returns that plain store here too.
        var sp: SpStore? = cache[fileName]
        if (sp == null) {
            try {
                val masterKey = MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
                val encryptedPrefs = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                AcLogUtil.i(tag = "AcSpUtils", message = "create EncryptedSharedPreferences for $fileName")
                // fallbackEnabled true lets SpStore.clear fall back to the plain file of the same
                // name.
                val spStore = SpStore(encryptedPrefs, true, fileName)
                cache[fileName] = spStore
                sp = spStore
            } catch (t: Throwable) {
                AcLogUtil.e(tag = "AcSpUtils", message = "getEncryptedSp error! $t")
                sp = null
            }
        }
        return sp
    }

    @JvmStatic
    fun getSp(context: Context, fileName: String): SpStore {
        var sp: SpStore? = cache[fileName]
        var result = sp
        if (sp == null) {
            val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            val spStore = SpStore(prefs, fallbackEnabled = false, fileName = fileName)
            cache[fileName] = spStore
            result = spStore
        }
        // result is set on both branches, so this assertion holds.
        return result!!
    }

    @JvmStatic
    fun getSpWithFallback(context: Context, fileName: String): SpStore {
        return getEncryptedSp(context, fileName) ?: getSp(context, fileName)
    }

    @JvmStatic
    fun getDefaultSp(context: Context): SpStore {
        return getSp(context, "sdkCommonSp")
    }
}
