package com.platform.usercenter.verify.data.request

import com.platform.usercenter.tools.algorithm.XORUtils

private const val ADD = ""

internal val BIZK: String = XORUtils.encrypt("", 8)
internal val APP_SCODE: String = XORUtils.encrypt("", 8)
