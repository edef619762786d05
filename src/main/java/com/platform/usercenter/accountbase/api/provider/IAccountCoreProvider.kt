package com.platform.usercenter.accountbase.api.provider

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 *
 * @description 跟账号基本信息相关的Provider
 */
interface IAccountCoreProvider : IProvider{

    /**
     *
     * @description 获取一个用于网络请求的 Token
     */
    fun getSecondaryToken(context: Context):String?{
        return null
    }

    /**
     *
     * @description 获取当前账号的 userid
     */
    fun getSSOID(): String? {
        return null
    }

    /**
     *
     * @description 获取设备 id
     */
    fun getDeviceId(): String? {
        return null
    }

    /**
     *
     * @description 获取默认账号名字
     */
    fun getDefaultAccount(): String? {
        return null
    }

    /**
     *
     * @description 检查是否有账号登陆
     */
    fun checkHasAccount() = false

    /**
     *
     * @description 启动 web view 界面
     */
    fun startWebExtActivity(context: Context, url: String) {
        // Opens the web page through the router path, passing the url as extra_key_param; context
        // is used to start the activity.
        ARouter.getInstance()
            .build("/account_webview/account_link_info")
            .withString("extra_key_param", url)
            .navigation(context)
    }

    /**
     *
     * @description 账号信息
     */
    fun account(): Any?

    /**
     *
     * @description 账号状态
     */
    fun accountStatus(): String

    /**
     *
     * @description 获取账号
     */
    fun accountSync(context: Context):Any?
}
