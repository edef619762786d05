/*
 * Routes bridge log messages to UCLogUtil at info level under the fixed tag UwsLogInterceptor.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import com.platform.usercenter.bizuws.interceptor.BizUwsLogInterceptor
import com.platform.usercenter.tools.log.UCLogUtil

class UwsLogInterceptorImpl : BizUwsLogInterceptor() {

    companion object {
        const val TAG = "UwsLogInterceptor"
    }

    override fun printLog(message: String?) {
        UCLogUtil.i(TAG, message)
    }
}
