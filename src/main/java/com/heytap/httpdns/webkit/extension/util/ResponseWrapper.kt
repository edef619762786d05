/*
 * Builds the NetResponse a NetworkClient returns; the message goes through
 * NumberUtil.nonNullString, and body and content length are passed as functions.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.common.util.NumberUtil
import com.heytap.nearx.net.NetResponse

class ResponseWrapper(
    code: Int, message: String?, header: Map<String, String>, bodyFunction: () -> ByteArray,
    contentLengthFunction: () -> Long,
    configs: Map<String, Any>,
) {
    val response = NetResponse(
        code, NumberUtil.nonNullString(message), header, bodyFunction, contentLengthFunction, configs
    )
}
