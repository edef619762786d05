/*
 * Generic result holder whose code, message and typed payload all default to null.
 */
package com.platform.usercenter.ac.webview.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class WebViewResultData<DataType>(
    var code: Int? = null,
    var message: String? = null,
    var resultData: DataType? = null
)
