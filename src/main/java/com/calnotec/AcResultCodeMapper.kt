/*
 * Maps result codes to ResponseEnum codes. The old SDK's string codes go through a fixed table,
 * and IPC integer codes are kept when ResponseEnum has them. Both fall back to the code of
 * REMOTE_UNKNOWN_ERROR.
 */
package com.calnotec

import com.heytap.usercenter.accountsdk.utils.StatusCodeUtil
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/**
 * Turns the result codes of the old account SDK (strings) and of the account app's IPC answers
 * into the codes of ResponseEnum that the clients hand to their callers.
 */
object AcResultCodeMapper {

    @JvmField
    val defaultCode: Int = ResponseEnum.REMOTE_UNKNOWN_ERROR.code

    /** The old SDK's result code: signed out becomes ERROR_NOT_AUTH, any other failure the default. */
    @JvmStatic
    fun mapResultCode(resultCode: String?): Int = when (resultCode) {
        // when compares the strings with equals, so a null code matches neither branch and gives
        // defaultCode.
        StatusCodeUtil.CODE_SUCCESS -> ResponseEnum.SUCCESS.code
        StatusCodeUtil.CODE_NOT_LOGIN -> ResponseEnum.ERROR_NOT_AUTH.code
        else -> defaultCode
    }

    /** An IPC answer's code: codes of ResponseEnum stay, any other becomes the default. */
    @JvmStatic
    fun mapCode(code: Int): Int =
        if (ResponseEnum.values().any { it.code == code }) code else defaultCode
}
