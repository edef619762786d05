package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

/**
 * 账号token信息对象
 *
 * @property accessToken 账号token
 * @property deviceId 设备id
 * @property ssoid ssoid
 * @property brand 品牌
 * @property country 国家
 * @property idc IDC
 */
@Keep
data class AcAccountToken constructor(
    val accessToken: String,
    val deviceId: String,
    val ssoid: String,
    val brand: String?,
    val country: String?,
    val idc: String?
)
