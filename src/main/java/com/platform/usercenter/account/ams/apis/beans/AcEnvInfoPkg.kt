package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

/**
 * 环境信息
 *
 * @property appId 应用Id
 * @property deviceId 设备id
 * @property pkgName 包名
 * @property pkgNameSign 包名签名
 * @property envParam 环境参数
 */
@Keep
data class AcEnvInfoPkg constructor(
    val appId: String,
    val deviceId: String,
    val pkgName: String,
    val pkgNameSign: String,
    val envParam: String
)
