/*
 * Runs a teenage verification flow for a calling app, which supplies a reply Messenger, scene,
 * package and optional process token as intent extras. onCreate injects dependencies, starts
 * observing session progress, reads the user token and asks the view model for a page URL. The
 * resulting page is hosted in a non-draggable bottom sheet. Every way out reports a result through
 * SendMsgUtil to the caller's Messenger and then finishes, except the early exit when injection is
 * uninitialised, which finishes without reporting. FragmentFactory turns each progress value into
 * a reusable loading or environment-check dialog, found by tag or newly created.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Messenger
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.usercenter.accountsdk.AccountAgent
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.log.UCLogUtil
import java.lang.ref.SoftReference
import javax.inject.Inject
import javax.inject.Provider

/**
 * @description： 青少年认证的入口类
 **/
class TeenageAuthActivity : BaseActivity() {

    /**
     * Reply channel to the caller, read from the "key_messenger" extra; it stays null if the extra
     * is absent.
     */
    private var mMessenger: Messenger? = null
    private lateinit var mViewModel: VerifySysBasicViewModel
    private lateinit var mSessionViewModel: SessionViewModel
    private var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null

    /**
     * The bottom sheet currently shown; set after show() and cleared by its dismiss listener.
     */
    private var mColorBottomSheetDialogFragment: COUIBottomSheetDialogFragment? = null
    /**
     * Default to empty so the URL building in showFragment never meets null when an extra is
     * missing.
     */
    private var scene: String = ""
    private var appPkg: String = ""
    private var processToken: String = ""

    @JvmField
    @Inject
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window the activity creates.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)
        //手机或处于折叠状态的折叠屏则竖屏显示
        if (ConstantProvider.isMobilePhone || (ConstantProvider.isFoldPhone && ConstantProvider.isScreenFold)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        setContentView(R.layout.verify_sys_activity_teenage_main)

        // Without initialised injection there is no component to build, so the activity closes
        // silently and the caller gets no result message.
        if (!VerifySystemAppInject.mHasInit) {
            finish()
            return
        }
        UCLogUtil.i("TeenageAuthActivity", "create::init")
        mVerifySystemBasicComponent = VerifySystemAppInject.getInstance()
            .provideVerifySystemBasicComponentFactory().create()
        mVerifySystemBasicComponent?.inject(this)
        mSessionViewModel =
            ViewModelProviders.of(this, mFactoryProvider?.get()).get(SessionViewModel::class.java)
        mViewModel = ViewModelProviders.of(this, mFactoryProvider?.get()).get(
            VerifySysBasicViewModel::class.java
        )

        // Must run after mSessionViewModel is assigned, because showProgress observes its
        // LiveData.
        showProgress()

        intent?.let {
            mMessenger = it.getParcelableExtra("key_messenger")
            scene = it.getStringExtra("KEY_SCENE_PARAM") ?: ""
            appPkg = it.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
            processToken = it.getStringExtra("KEY_PROCESS_TOKEN_PARAM") ?: ""
        }

        val env = EnvConstantManager.getInstance().ENV()
        UCLogUtil.i("TeenageAuthActivity", "env-----$env")
        val token = AccountAgent.getToken(this, "")
        // Only the presence of the token is logged, never its value.
        UCLogUtil.i("TeenageAuthActivity", "token-----" + (if (TextUtils.isEmpty(token)) "empty" else "present"))

        // Without a token nothing can be queried, so a "noToken" failure is sent at once.
        if (TextUtils.isEmpty(token)) {
            SendMsgUtil.sendVerifyResultMessage(
                mMessenger,
                InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED", "noToken", InnerVerifyResultData.Data(null, false)
                ), null, null, "VERIFY_TYPE"
            )
            finish()
            return
        }

        val queryChildAccountUrl = mViewModel.queryChildAccountUrl(token, "child.account.url")
        queryChildAccountUrl.observe(this) {
            // Loading states are ignored; only a final success or error drives the UI.
            if (Resource.isLoading(it.status)) return@observe
            if (it.data != null) {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl-- success--")
                showFragment(it.data!!.requestUrl)
            } else {
                UCLogUtil.i("TeenageAuthActivity", "queryChildAccountUrl--request--fail--")
                // A success with no data reports the generic failure code; an error status
                // forwards the server code and message.
                val code = if (Resource.isSuccessed(it.status)) ("VERIFY_RESULT_CODE_FAILED") else (it.code.toString())
                SendMsgUtil.sendVerifyResultMessage(mMessenger, InnerVerifyResultData(
                    code, it.message, InnerVerifyResultData.Data(null, false)
                ), null, null, "VERIFY_TYPE")
                finish()
            }
        }
    }

    /**
     * Appends appPkg and appScene with "&" when the URL already has a query, else with "?". For
     * example, "base" with appPkg "a" and scene "s" gives "base?appPkg=a&appScene=s", and a
     * processToken "t" adds "&processToken=t". Values are appended without URL encoding.
     */
    private fun showFragment(requestUrl: String) {
        val url = if (requestUrl.contains("?")) {
            requestUrl + "&appPkg=" + appPkg + "&appScene=" + scene
        } else {
            requestUrl + "?appPkg=" + appPkg + "&appScene=" + scene
        }
        val fullUrl = if (!TextUtils.isEmpty(processToken)) url + "&processToken=" + processToken else url
        val colorBottomSheetDialogFragment = COUIBottomSheetDialogFragment()
        colorBottomSheetDialogFragment.setMainPanelFragment(
            TeenagePanelFragment.newFragment(fullUrl)
        )
        colorBottomSheetDialogFragment.setDraggable(false)

        // Closing the sheet while the activity is still alive counts as a user cancel. The
        // Messenger is re-read from the intent, and the isFinishing check keeps a cancel from
        // being sent after another exit path has already begun finishing.
        colorBottomSheetDialogFragment.setOnDismissListener {
            mColorBottomSheetDialogFragment = null
            if (!isFinishing) {
                intent?.let {
                    val remoteMessenger = it.getParcelableExtra<Messenger>("key_messenger")
                    val cancelData =
                        InnerVerifyResultData(
                            "VERIFY_RESULT_CODE_CANCEL", "", InnerVerifyResultData.Data(
                                null,
                                true
                            )
                        )
                    SendMsgUtil.sendVerifyResultMessage(
                        remoteMessenger,
                        cancelData,
                        null,
                        null,
                        "TEENAGE_TYPE"
                    )
                }
                finish()
            }
        }
        colorBottomSheetDialogFragment.show(supportFragmentManager, "bottom_sheet")
        // The dialog only exists after show(), so the setShowInMaxHeight call is posted to the layout to run once
        // the fragment has created it.
        findViewById<View>(R.id.account_topmost_layout)?.let { view ->
            view.post {
                (colorBottomSheetDialogFragment.dialog as? COUIBottomSheetDialog)?.setShowInMaxHeight(true)
            }
        }
        mColorBottomSheetDialogFragment = colorBottomSheetDialogFragment
    }

    /**
     * Each progress value either shows its dialog if it is not yet added, or refreshes the dialog
     * in place when it implements IRefreshStatus; a hidden state dismisses it. For an unknown
     * loadingType the factory returns null and nothing happens.
     */
    private fun showProgress() {
        mSessionViewModel.mProgressLiveData.observe(this) { progress ->
            val dialogFragment =
                FragmentFactory.createInstance(
                    supportFragmentManager, progress
                )
            if (progress.isShow) {
                if (dialogFragment?.isAdded == false) {
                    dialogFragment.show(
                        supportFragmentManager,
                        FragmentFactory.getFragmentTag(dialogFragment)
                    )
                } else if (dialogFragment is IRefreshStatus) {
                    dialogFragment.change(progress)
                }
            } else {
                if (dialogFragment?.isAdded == true) {
                    // State-loss-tolerant dismissal lets the progress update arrive after the
                    // activity has saved its state.
                    dialogFragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the requesting package name held in shared static state, so a later flow does not
        // reuse it.
        ApkInfoUtil.reqPkgName = ""
    }

    object FragmentFactory {
        const val SHOW_LOADING_TYPE = "show_loading_type"
        const val SHOW_CHECK_TYPE = "show_check_type"

        /**
         * 创建fragment
         */
        fun createInstance(
            supportFragmentManager: FragmentManager,
            progress: VerifySysProgressBean
        ): DialogFragment? {
            // Looks up an existing dialog by its class TAG so repeated progress updates reuse the
            // same instance instead of stacking new ones. The loading type returns a rotating
            // dialog with the tip and cancel flag; the check type returns an environment-check
            // dialog; any other value returns null.
            val softReference = SoftReference(supportFragmentManager)
            if (progress.loadingType == SHOW_LOADING_TYPE) {
                return (softReference.get()?.findFragmentByTag(VerifyRotatingFragment.TAG) as VerifyRotatingFragment?)
                    ?: VerifyRotatingFragment.newInstance(progress.tip, progress.isCancel)
            } else if (progress.loadingType == SHOW_CHECK_TYPE) {
                return (softReference.get()?.findFragmentByTag(VerifySysCheckEnvFragment.TAG)
                    ?.let { (it as VerifySysCheckEnvFragment?) }) ?: VerifySysCheckEnvFragment.newInstance(
                    progress.tip
                )
            }
            return null
        }

        /**
         * 获取对应的fragment tag
         */
        fun getFragmentTag(fragment: Fragment): String? {
            // Gives the tag used when showing, which must match the lookup in createInstance for
            // reuse to work; other fragment types yield null.
            return when (fragment) {
                is VerifyRotatingFragment -> VerifyRotatingFragment.TAG
                is VerifySysCheckEnvFragment -> VerifySysCheckEnvFragment.TAG
                else -> null
            }
        }
    }

}
