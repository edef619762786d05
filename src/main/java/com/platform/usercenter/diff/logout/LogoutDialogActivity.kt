/*
 * Hosts the logout confirmation dialog, routed through ARouter. onCreate injects the logout
 * repository, then shows the dialog through LogoutControl with a callback. On submit, the screen
 * sends a server logout and does the local cleanup. Cancel and the back key broadcast a cancel
 * result to this package. Every exit passes through finish, which dismisses any dialogs.
 */
package com.platform.usercenter.diff.logout

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.nearme.aidl.UserEntity
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider
import com.platform.usercenter.AccountInject
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.components.provider.ComponentException
import com.platform.usercenter.ac.support.net.CommonResponse
import com.platform.usercenter.ac.support.network.INetResult
import com.platform.usercenter.utils.NotificationConstants
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.diff.com.TechnologyTrace
import com.platform.usercenter.diff.di.DaggerOpenComponent
import com.platform.usercenter.R
import com.platform.usercenter.diff.repository.ILogoutRepository
import com.platform.usercenter.support.ui.BaseCommonActivity
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.trace.rumtime.AutoTrace

import javax.inject.Inject

@Route(
    path = "/apk/cloud_logout",
    name = "退出界面"
)
class LogoutDialogActivity : BaseCommonActivity() {
    private var TAG = "LogoutDialogActivity"
    /**
     * Set in onCreate; later calls use !! and depend on that order.
     */
    private var mLogoutControl: LogoutControl? = null

    /**
     * Filled by the Dagger inject call in onCreate, so it must not be read before that runs.
     */
    @Inject
    lateinit var mILogoutRepository: ILogoutRepository

    override fun finish() {
        removeMyCurrentdialog()
        hideLoadingDialog()
        super.finish()
    }


    override fun onBackPressed() {
        cancelLogout()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //添加注入
        DaggerOpenComponent.builder()
            .htClientComponent(AccountInject.getInstance().getClientComponent())
            .build().inject(this)
        //展示界面
        mLogoutControl = LogoutControl(this, getLogoutCallback())
        // The activity itself has no layout; the dialog that LogoutControl shows is the whole UI.
        mLogoutControl!!.showLogoutDialog()
    }

    /**
     * 退出接口的回调
     */
    private fun getLogoutCallback(): LogoutControl.LogoutCallBack {
        return object : LogoutControl.LogoutCallBack {
            override fun onSubmitLogout() {
                //关闭虚拟键盘
                KeyboardUtils.hideSoftInput(selfContext)
                // If showNetErrorToast returns true, the activity closes without logging out.
                if (!showNetErrorToast()) {
                    requestLogout()
                    // This is called right after the request is sent, not from its callback, so
                    // local cleanup does not wait for the server.
                    dealLogoutSuccess()
                } else {
                    finish()
                }
            }

            override fun onCancleLogout() {
                cancelLogout()
            }
        }
    }

    /**
     * 处理取消的事件
     */
    private fun cancelLogout() {
        UCLogUtil.i(TAG, "this is packageName" + packageName)
        // The same code, 30001004, is used for the entity and for the activity result.
        val acEntity = UserEntity(30001004, "cancel", "", "")
        val logoutBroadcast = Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT)
        logoutBroadcast.putExtra(EXTRA_RESULT_ACCOUNT_ENTITY, acEntity)
        //添加package
        logoutBroadcast.`package` = packageName
        sendBroadcast(logoutBroadcast)
        setResult(30001004)
        finish()
    }

    companion object {
        private const val EXTRA_RESULT_ACCOUNT_ENTITY = "EXTRA_RESULT_ACCOUNT_ENTITY"
    }


    private fun requestLogout() {
        val iAccountProvider =
            ARouter.getInstance().navigation(IAccountProvider::class.java)
        // With no account, the activity finishes and no request is sent.
        val account = iAccountProvider.account() ?: return finish()
        val param = LogoutOpenProtocol.LogoutParam(account.secondaryTokenInfo.secondaryToken)
        // A success is only logged, and a failure is dropped; neither one changes the UI.
        val iNetResult = object : INetResult<CommonResponse<LogoutOpenProtocol.LogoutResult?>> {
            override fun onSuccess(response: CommonResponse<LogoutOpenProtocol.LogoutResult?>) {
                UCLogUtil.d("open login result : ${response.isSuccess}")
            }

            override fun onFail(errorCode: Int) {
            }
        }
        LogoutOpenProtocol().sendRequestByJson(
            hashCode(),
            param,
            iNetResult
        )
    }

    private fun dealLogoutSuccess() {
        mLogoutControl!!.hideDialog()
        CustomToast.showToast(this, R.string.ac_diff_dialog_logout_success)

       //埋点
        AutoTrace.get().upload(TechnologyTrace.clearAccountInfo(Log.getStackTraceString(Throwable())))

        //清除缓存
        try {
            // A ComponentException from the user-info component is logged, and cleanup continues.
            HtClient.get().componentService.getProvider(IUserInfoProvider::class.java).clearLogoutSPCache()
        } catch (e: ComponentException) {
            UCLogUtil.e(e)
        }

        val iAccountProvider =
            ARouter.getInstance().navigation(IAccountProvider::class.java)
        val account =  iAccountProvider.account()
        // usercenter 删除默认账号
        if (account?.accountInfo?.ssoid != null){
            mILogoutRepository.deleteDefaultAccount(account?.accountInfo?.ssoid!!)
        }

        //返回结果
        UCLogUtil.i(TAG, "this is packageName" + packageName)
        // A success sends entity code 30001001 and sets RESULT_OK.
        val acEntity = UserEntity(30001001, "success", "", "")

        val logoutBroadcast = Intent(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT)
        logoutBroadcast.putExtra(EXTRA_RESULT_ACCOUNT_ENTITY, acEntity)
        //添加package
        logoutBroadcast.`package` = packageName
        sendBroadcast(logoutBroadcast)
        setResult(RESULT_OK)
        finish()
    }
}
