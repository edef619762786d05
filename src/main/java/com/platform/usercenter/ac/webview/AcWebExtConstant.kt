/*
 * Groups string keys and the integer webview result codes, 1 for success and 2 for cancel.
 */
package com.platform.usercenter.ac.webview

import com.platform.usercenter.basic.annotation.Keep

@Keep
object AcWebExtConstant {

    const val PRODUCT = "account"
    const val OPEN = "open"
    const val GET_DEV_ID_INFO = "GetDevIdInfo"

    /*
     * Webview success
     * */
    const val WEB_VIEW_RESULT_CODE = 1


    /*
    * Webview cancel
    * */
    const val WEB_VIEW_CANCEL_CODE = 2
}
