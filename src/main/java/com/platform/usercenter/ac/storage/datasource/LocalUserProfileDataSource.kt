/*
 * Stores and reads the local user profile through UserProfileDao, encrypting userName, realName,
 * firstName, lastName and birthday on write and decrypting them on read. Below API 23 the
 * one-argument AcAesUtils calls are used. From API 23 on, a 16-character key is derived once by
 * encrypting the profile's ssoid with the Keystore key, then cached in shared preferences under
 * skey. Writes and deletes go to the disk IO executor when called on the main thread and run
 * inline otherwise; reads map the DAO's LiveData on that executor.
 */
package com.platform.usercenter.ac.storage.datasource

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.ext.LiveDataUtil
import com.platform.usercenter.ac.storage.dao.UserProfileDao
import com.platform.usercenter.ac.support.security.KeyStoreManager
import com.platform.usercenter.ac.storage.table.UserProfileInfo
import com.platform.usercenter.ac.support.security.AcAesUtils
import com.platform.usercenter.ac.utils.Util
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper
import java.nio.charset.StandardCharsets
import java.util.Arrays
import javax.crypto.Cipher

class LocalUserProfileDataSource(private val executor: AppExecutors, private val mDao: UserProfileDao) {

    private fun decrypt(content: String?, ssid: String?): String? {
        if (StringUtil.isEmpty(content)) {
            return content
        }
        // If decryption throws, the stored text is returned unchanged, so the caller gets that
        // value instead of an exception.
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) AcAesUtils.decrypt(content)
            else AcAesUtils.decrypt(content, getSecretKey(ssid))
        } catch (e: Exception) {
            UCLogUtil.e("data is error1")
            content
        }
    }

    private fun encrypt(content: String?, ssid: String?): String? {
        if (StringUtil.isEmpty(content)) {
            return content
        }
        // If encryption fails, the plaintext is returned and is then stored unencrypted.
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) AcAesUtils.encrypt(content)
            else AcAesUtils.encrypt(content, getSecretKey(ssid))
        } catch (e: java.lang.Exception) {
            UCLogUtil.e("data is error0")
            content
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(java.lang.Exception::class)
    private fun encryptByKeyStore(origin: String?): String? {
        if (TextUtils.isEmpty(origin)) {
            return null
        } else {
            // init passes no IV, so the provider picks one. That IV is not kept, and the output is
            // used only as key material by getSecretKey.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, KeyStoreManager.secretKey())
            return Base64.encodeToString(cipher.doFinal(origin!!.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun getSecretKey(ssid: String?): String? {
        // A cached key always wins, so the ssoid matters only on the first call; later profiles
        // with other ssoids reuse the same key.
        var skey = SPreferenceCommonHelper.getString(BaseApp.mContext, "skey", "")
        if (TextUtils.isEmpty(skey)) {
            skey = encryptByKeyStore(ssid)
            if (!TextUtils.isEmpty(skey)) {
                // Forces exactly 16 characters: longer output is cut, and shorter output is padded
                // with 'a'. For example, a 10-character string becomes those 10 characters
                // followed by six a's.
                if (skey!!.length > 16) {
                    skey = skey.substring(0, 16)
                } else if (skey.length < 16) {
                    val charSet = skey.toCharArray()
                    val newCharSet = CharArray(16)
                    Arrays.fill(newCharSet, 'a')
                    System.arraycopy(charSet, 0, newCharSet, 0, charSet.size)
                    skey = String(newCharSet)
                }
            }
            // Persisted so later encrypt and decrypt calls read this value instead of deriving a
            // new one.
            SPreferenceCommonHelper.setString(BaseApp.mContext, "skey", skey)
        }
        return skey
    }

    fun delete() {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute { mDao.delete() }
        } else {
            mDao.delete()
        }
    }

    /**
     * Encrypts the passed instance in place, so the caller's object holds ciphertext afterwards.
     * When called on the main thread, that happens later on the IO thread.
     */
    fun insertOrUpdate(info: UserProfileInfo) {
        if (com.platform.usercenter.ac.utils.Util.isOnMainThread()) {
            executor.diskIO().execute {
                info.userName = encrypt(info.userName, info.ssoid)
                info.realName = encrypt(info.realName, info.ssoid)
                info.firstName = encrypt(info.firstName, info.ssoid)
                info.lastName = encrypt(info.lastName, info.ssoid)
                info.birthday = encrypt(info.birthday, info.ssoid)
                mDao.insertOrUpdate(info)
            }
        } else {
            info.userName = encrypt(info.userName, info.ssoid)
            info.realName = encrypt(info.realName, info.ssoid)
            info.firstName = encrypt(info.firstName, info.ssoid)
            info.lastName = encrypt(info.lastName, info.ssoid)
            info.birthday = encrypt(info.birthday, info.ssoid)
            mDao.insertOrUpdate(info)
        }
    }

    /**
     * Decryption runs on the IO executor for each emitted row. A null row, meaning no profile,
     * passes through unchanged.
     */
    fun query(): LiveData<UserProfileInfo> {
        return LiveDataUtil.mapAsync(executor.diskIO(), mDao.query())
        {
            if (it != null) {
                it.userName = decrypt(it.userName, it.ssoid)
                it.realName = decrypt(it.realName, it.ssoid)
                it.firstName = decrypt(it.firstName, it.ssoid)
                it.lastName = decrypt(it.lastName, it.ssoid)
                it.birthday = decrypt(it.birthday, it.ssoid)
            }
            it
        }
    }


    fun queryUserInfoByAccountName(accountName: String?): LiveData<UserProfileInfo> {
        // The lookup uses accountName as given, and accountName is not one of the encrypted
        // fields.
        return   LiveDataUtil.mapAsync(executor.diskIO(), mDao.queryByAccountName(accountName!!)) {
            if (it != null) {
                it.userName = decrypt(it.userName, it.ssoid)
                it.realName = decrypt(it.realName, it.ssoid)
                it.firstName = decrypt(it.firstName, it.ssoid)
                it.lastName = decrypt(it.lastName, it.ssoid)
                it.birthday = decrypt(it.birthday, it.ssoid)
            }
            it
        }
    }

}
