/*
 * Handles logout broadcasts. onReceive accepts either of two logout actions and passes them to
 * handleLogout. handleLogout queues the clearing of stored auth on an IO thread and then notifies
 * every registered ILogoutCallback on the calling thread. The callback list is static shared state
 * that other code fills, and handleLogout can also be called directly.
 */
package com.platform.usercenter.account.ams.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.platform.usercenter.account.ams.ILogoutCallback
import com.platform.usercenter.common.constants.AcConstants
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.common.util.AcThreadPoolUtils
import com.platform.usercenter.tools.algorithm.XORUtils
import kotlin.jvm.JvmField

/**
 * 用户注销的广播
 *
 */
class AcIDAccountOperateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent throws here instead of being ignored, and the action is logged XOR-encoded
        // with key 8 rather than as plain text.
        val action = intent!!.action
        AcLogUtil.i("AcAccountOperateReceiver", "onReceive action = ${XORUtils.encrypt(action, 8)},RECEIVER PKG = ${context.packageName}")
        if (!TextUtils.isEmpty(action) &&
                (AcConstants.getProviderUsercenterAccountLogoutXor8() == action ||
                        AcConstants.ACTION_USERCENTER_ACCOUNT_LOGOUT == action)) {
            handleLogout(context)
        }
    }

    companion object {


        /**
         * 用户注销时执行的回调列表
         */
        @JvmField
        val logoutCallbacks = ArrayList<ILogoutCallback>()

        @JvmStatic
        fun handleLogout(context:Context) {
            AcLogUtil.i("AcAccountOperateReceiver", "receive logout and verify clear data")
            // 清除自有token;
            AcThreadPoolUtils.runOnIoThread { clearAccountData(context) }
            //推送业务方
            val callbacks = logoutCallbacks
            AcLogUtil.i("AcAccountOperateReceiver", "callback to biz. size: ${callbacks.size}")
            // Callbacks run synchronously right after the clear is queued, so they do not wait for
            // clearAuth to finish, and the list is not emptied afterwards.
            callbacks.forEach {
                it.onLogout()
            }
        }

        private fun clearAccountData(context: Context) {
            AcRequestHelper.clearAuth(context)
        }
    }
}
