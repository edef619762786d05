/*
 * Sends a logout request carrying the user token and parses the reply into a CommonResponse.
 * parseData stores the parsed response and getParserResult returns it, so the result can only be
 * read after parseData has run.
 */
package com.platform.usercenter.diff.logout

import androidx.annotation.Keep

import com.google.gson.reflect.TypeToken
import com.platform.usercenter.ac.support.net.CommonResponse
import com.platform.usercenter.ac.support.network.proto.INetParam
import com.platform.usercenter.ac.support.net.toolbox.SecurityProtocol
import com.platform.usercenter.ac.support.network.UCURLProvider
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

class LogoutOpenProtocol : SecurityProtocol<CommonResponse<LogoutOpenProtocol.LogoutResult?>>() {
    /**
     * Because this is lateinit, reading it before parseData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mResult: CommonResponse<LogoutResult?>

    protected override fun parseData(json: String) {
        mResult = CommonResponse.fromJson(json, object : TypeToken<CommonResponse<LogoutResult?>?>() {}.type) as CommonResponse<LogoutResult?>
    }

    override fun getParserResult(): CommonResponse<LogoutResult?> {
        return mResult
    }

    @Keep
    class LogoutResult
    class LogoutParam(var userToken: String) : INetParam() {
        var timestamp: Long = 0

        @NoSign
        var sign: String = ""

        override fun getUrl(): String {
            return UCURLProvider.getUCHTTPSURL() + "v5.7/logout"
        }

        override fun getOpID(): Int {
            return 0
        }

        init {
            // The timestamp is set before signing so it is among the signed fields; sign is marked
            // @NoSign and is computed last.
            timestamp = System.currentTimeMillis()
            sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
        }
    }
}
