/*
 * Converts account records between the legacy entity shape and the AccountInfo and
 * SecondaryTokenInfo tables. innerEntity fills missing legacy fields with defaults and drops
 * secondary tokens whose package has no signature digest. outEntity goes the other way and wraps
 * its result in an SdDbAccountEntity. transform2DecryptResult parses a JSON backup, decodes
 * encrypted fields in place and then hands the entities to innerEntity.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.text.TextUtils

import com.google.gson.Gson
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.storage.datahandle.algorithm.TokenVerifyUtil
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil

object Transforms {

    fun innerEntity(
        entityList: List<OldDbAccountEntity>,
        secondaryList: List<OldSecondary> = ArrayList()
    ): TransformData {
        val accountInfoList = arrayListOf<AccountInfo>()
        for (oldDbAccountEntity in entityList) {
            // A null ssoid becomes "", so userTime below is "0", the hash code of the empty
            // string.
            val ssoId = oldDbAccountEntity.ssoid ?: ""
            val primaryToken = oldDbAccountEntity.primaryToken ?: ""
            // refreshTicket is preferred. Records that only have authToken use it instead, and
            // both may be null.
            val refreshToken = oldDbAccountEntity.refreshTicket ?: oldDbAccountEntity.authToken
            val userName = oldDbAccountEntity.showUserName ?: ""
            // accountName falls back to the display name, and alive and loginStatus default to "1"
            // when absent.
            val accountName = oldDbAccountEntity.accountName ?: userName
            val alive = oldDbAccountEntity.alive ?: "1"
            val loginStatus = oldDbAccountEntity.loginStatus ?: "1"
            accountInfoList.add(
                AccountInfo(
                    ssoId,
                    primaryToken,
                    refreshToken,
                    userName,
                    oldDbAccountEntity.country,
                    isNeed2Bind = oldDbAccountEntity.isNeed2Bind,
                    isNameModified = oldDbAccountEntity.isNameModified,
                    autoTokenExpirationTime = oldDbAccountEntity.autoTokenExpirationTime,
                    avatar = oldDbAccountEntity.avatar,
                    accountName = accountName,
                    alive = alive,
                    loginStatus = loginStatus,
                    userTime = ssoId.hashCode().toString(),
                    json = oldDbAccountEntity.json
                )
            )
        }
        val tokenList = arrayListOf<SecondaryTokenInfo>()
        for (entity in secondaryList) {
            // Tokens for packages whose signature digest comes back blank are skipped and never
            // reach the result.
            val signDigest = ApkInfoHelper.getSignatureDigest(entity.pkg, BaseApp.mContext)
            if (signDigest.isBlank()) continue
            tokenList.add(
                SecondaryTokenInfo(
                    entity.userId, entity.pkg, signDigest,
                    entity.secondaryToken,
                    entity.userId.hashCode().toString(),
                    entity.json
                )
            )
        }
        return TransformData(accountInfoList, tokenList)
    }

    /**
     * Builds legacy entities from AccountInfo rows. The single accountName is copied into
     * showUserName, boundMobile and boundEmail alike, and a null refreshTicket becomes an empty
     * authToken. An empty input list returns null rather than an entity with no accounts.
     */
    internal fun outEntity(accountList: List<AccountInfo>): SdDbAccountEntity? {
        val oldDbAccountEntities = arrayListOf<OldDbAccountEntity>()
        for (accountInfo in accountList) {
            val authToken = accountInfo.refreshTicket ?: ""
            val oldDbAccountEntity =
                OldDbAccountEntity(authToken, accountInfo.userName, accountInfo.ssoid)
            oldDbAccountEntity.autoTokenExpirationTime = accountInfo.autoTokenExpirationTime
            oldDbAccountEntity.avatar = accountInfo.avatar
            oldDbAccountEntity.country = accountInfo.country
            oldDbAccountEntity.isNeed2Bind = accountInfo.isNeed2Bind
            oldDbAccountEntity.isNameModified = accountInfo.isNameModified
            oldDbAccountEntity.showUserName = accountInfo.accountName
            oldDbAccountEntity.boundMobile = accountInfo.accountName
            oldDbAccountEntity.boundEmail = accountInfo.accountName
            //逻辑特殊有值需要
            oldDbAccountEntity.primaryToken = accountInfo.primaryToken
            oldDbAccountEntity.refreshTicket = accountInfo.refreshTicket
            oldDbAccountEntities.add(oldDbAccountEntity)
        }
        // One placeholder login entry with three empty strings accompanies the account list.
        val loginEntity = LoginEntity("", "", "")
        return if (oldDbAccountEntities.size > 0) SdDbAccountEntity(
            oldDbAccountEntities,
            arrayListOf(
                loginEntity
            )
        ) else null
    }

    /**
     * Returns a DecryptResult holding only a message on failure, or the converted data on success.
     * Gson returns null for empty input, which lands in the first failure branch with the raw text
     * in the message.
     */
    fun transform2DecryptResult(src: String): DecryptResult {
        val gson = Gson()
        val cloudAccountEntitiesBack = gson.fromJson(src, SdDbAccountEntity::class.java)
            ?: return DecryptResult("transform2DecryptResult data is $src")

        val cloudAccountEntities = cloudAccountEntitiesBack.accountEntities

        // 解密逻辑，这里直接实现，不使用StorageDataHandle
        val tokenVerify = TokenVerifyUtil()
        for (c in cloudAccountEntities) {
            // Records already recognised as unencrypted keep their fields. The others have
            // authToken, ssoid and country decoded in place on the parsed objects.
            if (!tokenVerify.isUnencryptedToken(c.authToken)) {
                c.authToken = tokenVerify.verifyOrDecodeToken(c.authToken)
                c.ssoid = tokenVerify.verifyOrDecodeSSOID(c.ssoid)
                c.country = tokenVerify.decodeContentByCount(c.country, tokenVerify.VERIFY_DECODE_TOKEN_COUNT)
            }
            // A single entity whose token ends up empty aborts the whole conversion, discarding
            // entities already processed.
            if (TextUtils.isEmpty(c.authToken)) {
                return DecryptResult("transform2DecryptResult decrypt data error, authToken is decode fail")
            }
            if (TextUtils.isEmpty(c.ssoid)) {
                UCLogUtil.i("Transforms", "transform2DecryptResult ssoid is null or empty")
                // A missing ssoid is replaced rather than rejected, so every converted account
                // carries a non-empty id.
                c.ssoid = "DEFAULT_SSOID"
            }
        }

        // No secondary list is passed, so the token list in the result is always empty.
        return DecryptResult(transformData = innerEntity(cloudAccountEntities))
    }
}
