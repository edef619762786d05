/*
 * Decodes a JSON backup into account and secondary entries, then decrypts each entry's fields in
 * place with RoomAlgorithm. decrypt parses the text with Gson, merges the two tables through
 * Transforms.innerEntity, checks every account and only then transforms them. Any failure becomes
 * a DecryptResult message prefixed with TAG.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.text.TextUtils
import com.google.gson.Gson
import com.platform.usercenter.ac.storage.datahandle.algorithm.RoomAlgorithm

class OtaRoomDataHandle : IDataHandle {

    override fun decrypt(encryptData: String?): DecryptResult {
        if(encryptData==null){
            return DecryptResult("$TAG encrypt data is null")
        }
        try {
            val otaEntity = Gson().fromJson(encryptData, OtaEntity::class.java)
            val userEntityList = otaEntity.userTb
            // A missing second table is treated as an empty list.
            val secondTbList = (otaEntity.secondTb ?: ArrayList())
            val ssouidSet = Transforms.innerEntity(userEntityList, secondTbList)

            // Every account is checked before any is transformed, so a single empty ssoid rejects
            // the whole set.
            ssouidSet.accountInfoList.forEach {
                if(TextUtils.isEmpty(it.ssoid)){
                    return DecryptResult("$TAG decrypt data error, ssoid is decode fail")
                }
            }

            ssouidSet.accountInfoList.forEach { accountInfo ->
                RoomAlgorithm.transDecryptData(accountInfo)
            }

            ssouidSet.secondaryList.forEach { secondaryInfo ->
                RoomAlgorithm.transDecryptSecondaryData(secondaryInfo)
            }
            return DecryptResult(transformData = ssouidSet)
        } catch (e: Throwable) {
            return  DecryptResult("$TAG decrypt exception ${e.message}")
        }

    }

    /**
     * Reports TAG as this handle's algorithm name.
     */
    override fun algorithm(): String {
        return TAG
    }

}

private const val TAG: String =  "OtaAesDataHandle"
