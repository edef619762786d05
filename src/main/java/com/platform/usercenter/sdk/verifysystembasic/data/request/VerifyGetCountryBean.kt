/*
 * Country-info request with no business fields: its only fields are the construction timestamp and
 * a sign made right after it.
 */
package com.platform.usercenter.sdk.verifysystembasic.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

/** The country query of the verify pages' country picker. */
@Keep
class VerifyGetCountryBean {

    /**
     * Build a new Request for each call, since both values are fixed when it is constructed.
     */
    @Keep
    class Request {
        private var timestamp: Long? = System.currentTimeMillis()

        @NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }
}
