/*
 * Encrypts and decrypts the name fields of an AccountInfo in place, keyed by that record's own
 * userTime value. Empty or null content becomes an empty string instead of being passed to
 * MyCoder.
 */
package com.platform.usercenter.ac.storage.datahandle.algorithm

import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.ac.support.security.MyCoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.tools.datastructure.StringUtil

@Keep
object RoomAlgorithm {

    /**
     * Empty or null content returns an empty string at once, which is what makes the non-null
     * assertion below hold.
     */
    fun decrypt(key: String, content: String?): String {
        if (StringUtil.isEmpty(content)) {
            return ""
        }
        return MyCoder.decrypt(key, content!!)
    }

    fun encrypt(key: String, content: String?): String {
        if (StringUtil.isEmpty(content)) {
            return ""
        }
        return MyCoder.encryptPwd(key, content)
    }

    /**
     * Mutates and returns the same instance. userTime is the key and is left untouched, so it must
     * not change between transEncryptData and this call.
     */
    fun transDecryptData(encryptInfo: AccountInfo): AccountInfo {
        encryptInfo.userName = decrypt(encryptInfo.userTime, encryptInfo.userName)
        encryptInfo.accountName = decrypt(encryptInfo.userTime, encryptInfo.accountName)
        return encryptInfo
    }

    fun transEncryptData(srcInfo: AccountInfo): AccountInfo {
        srcInfo.userName = encrypt(srcInfo.userTime, srcInfo.userName)
        srcInfo.accountName = encrypt(srcInfo.userTime, srcInfo.accountName)
        return srcInfo
    }

    fun transDecryptSecondaryData(srcInfo: SecondaryTokenInfo): SecondaryTokenInfo {
        return srcInfo
    }

    fun transEncryptSecondaryData(srcInfo: SecondaryTokenInfo): SecondaryTokenInfo {
        return srcInfo
    }
}
