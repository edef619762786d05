/*
 * Decodes the JSON built from an old SQLite account database into the common entity form. decrypt
 * parses it with Gson into OtaEntity, and decodes each account's authToken, ssoid and country with
 * TokenVerifyUtil unless the token is already plain. It then passes the accounts and secondary
 * tokens to Transforms.innerEntity. A failure comes back as a DecryptResult message, with the raw
 * input passed through XORUtils.encrypt first.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.text.TextUtils

import com.google.gson.Gson
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.ac.storage.datahandle.algorithm.TokenVerifyUtil
import com.platform.usercenter.tools.algorithm.XORUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace

private const val TAG = "OtaSqliteDataHandle"

/**
 * handler for the old Sqlite data
 *
 */
class OtaSqliteDataHandle : IDataHandle {

    override fun decrypt(encryptData: String?): DecryptResult {
        if (encryptData == null) {
            return DecryptResult("OtaSqliteDataHandle encrypt data is null")
        }
        return try {
            // Gson yields null for empty input, so that case ends in an error result rather than a
            // null dereference.
            val jsonData = Gson().fromJson(encryptData, OtaEntity::class.java)
                ?: return DecryptResult("OtaSqliteDataHandle data is ${XORUtils.encrypt(encryptData, 8)}")

            val userTb = jsonData.userTb
            // A missing secondary table counts as empty, so only the user table is required.
            val secondTb = jsonData.secondTb ?: ArrayList()
            val verify = TokenVerifyUtil()
            for (account in userTb) {
                val authToken = account.authToken
                val ssoid = account.ssoid
                // Accounts are changed in place, and these same objects go to innerEntity; an
                // account whose token is already plain keeps all three fields as stored.
                if (!verify.isUnencryptedToken(authToken)) {
                    account.authToken = verify.verifyOrDecodeToken(authToken)
                    account.ssoid = verify.verifyOrDecodeSSOID(ssoid)
                    account.country = verify.decodeContentByCount(
                        account.country,
                        verify.VERIFY_DECODE_TOKEN_COUNT
                    )
                }
                // One undecodable token fails the whole batch, and the message holds the token as
                // it was before decoding.
                if (TextUtils.isEmpty(account.authToken)) {
                    return DecryptResult("OtaSqliteDataHandle decrypt data error, authToken is decode fail authToken is $authToken")
                }

                if (TextUtils.isEmpty(account.ssoid)) {
                    UCLogUtil.i(TAG, "ssoid is null or empty $ssoid")
                    // The trace goes out only when decoding turned a non-empty ssoid into an empty
                    // one; an ssoid that was already empty only gets the log line, and either way
                    // the account is kept with a placeholder.
                    if (!TextUtils.isEmpty(ssoid)) {
                        AutoTrace.get().upload(
                            StorageTechnologyTrace.ssoidException(
                                "data is ${XORUtils.encrypt(encryptData, 8)}",
                                TAG
                            )
                        )
                    }
                    account.ssoid = "DEFAULT_SSOID"
                }
            }
            DecryptResult(transformData = Transforms.innerEntity(userTb, secondTb))
        } catch (e: Throwable) {
            val data = XORUtils.encrypt(encryptData, 8)
            DecryptResult("OtaSqliteDataHandle decrypt exception ${e.message}, data is $data")
        }
    }

    override fun algorithm(): String = "OtaSqliteDataHandle"
}
