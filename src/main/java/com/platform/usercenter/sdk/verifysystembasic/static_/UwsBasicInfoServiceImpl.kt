/*
 * Returns the parent UwsBasicInfoService H5 header with a deviceId entry added from the mutable
 * constructor value.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import com.platform.usercenter.uws.core.exception.UwsHandleException
import com.platform.usercenter.uws.service.UwsBasicInfoService
import com.platform.usercenter.uws.service.interfaces.IUwsBasicInfoService
import org.json.JSONObject

class UwsBasicInfoServiceImpl
/**
 * 支持自定义uuid
 * @param deviceId 设备Id
 */
    (
    /**
     * 自定义设备uuid
     */
    var deviceId: String,
) : UwsBasicInfoService(), IUwsBasicInfoService {
    @Throws(UwsHandleException::class)
    override fun getH5HeaderInfo(): JSONObject {
        // put replaces any deviceId the parent set, and the field is read on each call, so a new
        // deviceId applies to the next header.
        return super.getH5HeaderInfo().apply {
            put("deviceId", deviceId)
        }
    }
}
