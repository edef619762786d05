/*
 * Describes the request for the verification-system config list, which has no fields and signs
 * itself when built, and the Result, which lists each business's IDs, keys and an enable flag.
 */
package com.platform.usercenter.verify.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class AuthenticationConfigListBean {
    @Keep
    class Request() : VerifyBaseRequestBase<Request>() {
        init {
            sign(this)
        }
    }

    @Keep
    data class Result(var validateSystemConfigList: List<ValidateSystemConfig>?)

    @Keep
    data class ValidateSystemConfig(
        var businessName: String?,
        var appId: String?,
        var businessId: String?,
        var mspBizK: String?,
        var mspBizSec: String?,
        var validateSystemEnable: Boolean
    )
}
