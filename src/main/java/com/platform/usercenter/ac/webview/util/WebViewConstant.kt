/*
 * Groups string keys for a web URL, brand, exp, region, open-SDK flag and a web-view result. Each
 * value is its constant name in lower case.
 */
package com.platform.usercenter.ac.webview.util

import com.platform.usercenter.basic.annotation.Keep

@Keep
object WebViewConstant {
    const val KEY_WEB_URL = "key_web_url"
    const val KEY_BRAND = "key_brand"
    const val KEY_EXP = "key_exp"
    const val KEY_REGION = "key_region"
    const val KEY_OPEN_SDK = "key_open_sdk"

    const val KEY_WEB_VIEW_RESULT = "key_web_view_result"
}
