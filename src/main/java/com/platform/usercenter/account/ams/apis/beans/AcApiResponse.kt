/*
 * Generic API result with a status code, optional message and optional payload; success means the
 * code equals ResponseEnum.SUCCESS, and toString renders the result as JSON.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
data class AcApiResponse<T>(
    val code: Int,
    val msg: String? = null,
    val data: T? = null
) {
    fun isSuccess() = code == ResponseEnum.SUCCESS.getCode()

    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }

}
