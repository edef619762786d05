package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.content.Context
import android.os.Handler

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

/**
 * Entry points for starting verification; results are delivered as messages to the given handler.
 */
interface VerifyAgentInterface {

    /**
     * 初始化
     */
    fun init(context: Context)

    /**
     * 启动SDK-实名认证（附带结果回调message）
     * @param context 不允许为null
     * @param businessParamConfig 业务参数
     * @param handler  处理认证结果的handler, 不允许为null
     * @param cancelable  是否可以退出H5页面
     * @param verifyBusinessExtraParams  额外参数
     */
    fun startVerifyForResult(context: Context, businessParamConfig: VerifyBusinessParamConfig,
                             handler: Handler, cancelable: Boolean? = false,
                             verifyBusinessExtraParams: VerifyBusinessExtraParams? = null)

    /**
     * 启动SDK-青少年高阶认证（附带结果回调message）
     * @param context 不允许为null
     * @param appId 业务参数
     * @param extra 额外参数
     * @param handler  处理认证结果的handler, 不允许为null
     */
    fun startTeenageVerifyForResult(context: Context, appId: String, accountId: String, extra: String = "",
                  handler: Handler)
}
