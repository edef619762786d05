/*
 * Serves as the ARouter-registered provider for apps that use the open platform SDK, answering the
 * account UI's questions from the SDK's own configuration. init stores the context that
 * needPackInfo later reads, so init must run first. cta runs the user profile component's post-CTA
 * setup, then hands over to the IDiffProvider default. getBasicParams derives region flags from
 * the account client config, and getFindPhone returns a stub whose calls yield a fixed result at
 * once. startActivity opens the container activity with app info and a request type.
 */
package com.platform.usercenter.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AppInfo
import com.platform.usercenter.ac.components.provider.ComponentException
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.ac.diff.api.IFindPhone
import com.platform.usercenter.ac.ui.api.IHeytapProvider
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.diff.open.OperateDispatcher
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.ui.open.UserCenterContainerActivity

const val CN = "CN"

@Route(path = "/apk/heytap_provider", name = "给开放平台应用使用的provider")
class OpenProvider : IHeytapProvider, IDiffProvider {

    override fun isShowRegisterPrivacyInfo(): Boolean = true

    private var mContext: Context? = null
    private val TAG = "OpenProvider"

    /**
     * 初始化
     */
    override fun init(context: Context) {
        this.mContext = context
    }

    /**
     * Looks up the account profile component by ARouter path. A ComponentException is logged and
     * swallowed, so cta still goes on.
     */
    private fun initAfterCTA() {
        try {
            (ARouter.getInstance().build("/account/user_profile").navigation() as IAccountProvider).initAfterCTA()
        } catch (e: ComponentException) {
            UCLogUtil.e(TAG, e)
        }
    }

    override fun cta(activity: FragmentActivity): LiveData<Boolean> {
        // Post-CTA setup runs before the default cta flow builds its LiveData.
        initAfterCTA()
        return super<IDiffProvider>.cta(activity)
    }


    /**
     * 获取语言地域
     */

    override fun getBasicParams(): BasicParams {
        val config = AccountAgentClient.get().config
        // Any area other than exactly "CN" counts as global: "IN" gives isGlobal true, while "CN"
        // gives false.
        val isGlobal = "CN" != config.currentArea
        val basicParams = BasicParams(isGlobal, config.currentArea)
        // Brand-variant flags and names are fixed to off or empty here; only brand and showOpLogin
        // come from config.
        basicParams.westEurope = false
        basicParams.isOrange = false
        basicParams.isRed = false
        basicParams.brandOrange = ""
        basicParams.brandRedUppercase = ""
        basicParams.brand = config.brand
        basicParams.showOpLogin = config.showOpLogin
        return basicParams
    }

    override fun getFindPhone(lifecycle: Lifecycle): IFindPhone {
        // 开放 SDK 不支持查找手机
        return object : IFindPhone {
            override fun bind(): MutableLiveData<Resource<Int>> {
                val data = MutableLiveData<Resource<Int>>()
                // The LiveData is filled when it is created, so an observer gets this error at
                // once and no bind request is made.
                data.value = Resource.error(-100001, "open sdk, is not fp", 2)
                return data
            }

            override fun noticeClose(ticket: String): MutableLiveData<String> {
                val data = MutableLiveData<String>()
                data.value = "open sdk, is not fp"
                return data
            }
        }
    }

    /**
     * 获取需要校验的包名信息
     */

    override fun needPackInfo(): Array<String> {
        // Only the host app's own package is returned; !! throws if init has not set the context
        // yet.
        return arrayOf(mContext!!.packageName)
    }

    override fun startActivity(activity: Activity, bundle: Bundle?) {
        val intent = Intent(activity, UserCenterContainerActivity::class.java)
        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(OperateDispatcher.getAppInfo(activity, "")))
        // 沿用调用方传入的请求类型 48059,否则使用默认类型
        if (bundle != null && bundle.getInt("extra_request_type_key") == 48059) {
            intent.putExtra("extra_request_type_key", 48059)
        } else {
            intent.putExtra("extra_request_type_key", 43690)
        }
        // putExtras runs last, so keys in the caller's bundle overwrite the extras set above; a
        // bundle carrying request type 5 ends up with 5, not 43690.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
    }
}
