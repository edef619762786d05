/*
 * Holds token, signature and device values and serializes itself to JSON through JsonUtil.
 */
package com.calnotec

import com.platform.usercenter.tools.json.JsonUtil

data class RefreshTraceBean(
  val accessToken: String,
  val refreshToken: String,
  val pkgSign: String,
  val deviceId: String
) {
  fun toJson2(): String {
    return JsonUtil.toJson(this)
  }
}
