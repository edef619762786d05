/*
 * Defines a mutable result event with a code, message and raw result string that can be posted on
 * the LiveEvent bus.
 */
package com.platform.usercenter.ac.webview.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.liveeventbus.core.LiveEvent

/**
 * @Desc: 默认返回参数
 **/
@Keep
class DefaultResultData : LiveEvent {

    var code = 0
    var message: String? = null
    var resultData: String? = null


}
