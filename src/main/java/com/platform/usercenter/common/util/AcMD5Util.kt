/*
 * Passes text to MD5Util.md5Hex, the same hex digest AcBaseRequestBean signs with.
 */
package com.platform.usercenter.common.util

import com.platform.usercenter.tools.algorithm.MD5Util

/** MD5 for the account SDK's request signatures. */
object AcMD5Util {
    @JvmStatic
    fun md5Hex(text: String): String = MD5Util.md5Hex(text)
}
