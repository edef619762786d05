/*
 * Hosts the verification flow after the injection system is initialised. It builds a component and
 * fills this fragment's injected fields, then reads a messenger, a verify config, optional JSON
 * extras and a panel flag from the host activity's intent. It takes view models scoped to the
 * activity and registers two lifecycle observers that receive those values. It then posts a
 * check-env progress state, which the activity turns into a dialog. When the gathered environment
 * string arrives, it is stored on the session view model and the select-action observer starts its
 * work.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.observer.SelectActionTypeObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseFragment
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import javax.inject.Inject

/**
 * Main fragment
 */
class VerifySysMainFragment : BaseFragment() {

    /**
     * Stays null when onCreate returns early because injection is not initialised.
     */
    var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null
    private var mMessenger: Messenger? = null
    private var mVerifyBusinessParamConfig: VerifyBusinessParamConfig? = null
    private var mIsPanel = false
    private var defaultToDeviceProtectedStorage = false
    private lateinit var mWebViewObserver: WebViewObserver
    private lateinit var mSelectActionTypeObserver: SelectActionTypeObserver
    private lateinit var mSessionViewModel: SessionViewModel
    private lateinit var mViewModel: VerifySysBasicViewModel

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    companion object {
        const val TAG = "VerifySysMainFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves every lateinit field below unassigned, so nothing after this check
        // may run in that state.
        if (!VerifySystemAppInject.mHasInit) {
            UCLogUtil.i(TAG, "create::init false")
            return
        }
        mVerifySystemBasicComponent = VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory()
                .create()
        mVerifySystemBasicComponent?.inject(this)

        activity?.let {
            it.intent?.let { intent ->
                mMessenger = intent.getParcelableExtra("key_messenger")
                mVerifyBusinessParamConfig = intent.getParcelableExtra("key_verify_param")
                // Extras are optional: when present, the builder copies the intent's config and
                // overrides only its deviceId. The storage flag is taken from the extras too;
                // otherwise it stays false.
                if (intent.getStringExtra("key_extra_params") != null) {
                    val extraParams = GsonUtil.fromJson(intent.getStringExtra("key_extra_params"), VerifyBusinessExtraParams::class.java)
                    mVerifyBusinessParamConfig = VerifyBusinessParamConfig.Builder(mVerifyBusinessParamConfig).deviceId(extraParams.deviceId).create()
                    defaultToDeviceProtectedStorage = extraParams.defaultToDeviceProtectedStorage
                    UCLogUtil.w(TAG, "VerifySysMainFragment defaultToDeviceProtectedStorage = $defaultToDeviceProtectedStorage")
                }
                mIsPanel = intent.getBooleanExtra("key_is_panel", false)
            }
        }

        // Both models come from the activity's store, so they are the same instances the activity
        // holds, whichever factory created them first.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel::class.java)
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(VerifySysBasicViewModel::class.java)

        // Stored on the shared session model so later readers of the session see the intent's
        // config.
        mSessionViewModel.mVerifyBusinessParamConfig = mVerifyBusinessParamConfig

        mWebViewObserver = WebViewObserver(this, mMessenger, mSessionViewModel, mIsPanel, defaultToDeviceProtectedStorage)
        lifecycle.addObserver(mWebViewObserver)

        // Takes the web view observer as an argument, so it must be built after it.
        mSelectActionTypeObserver = SelectActionTypeObserver(this, mMessenger, mWebViewObserver, mViewModel, mSessionViewModel, defaultToDeviceProtectedStorage)
        lifecycle.addObserver(mSelectActionTypeObserver)


        // Runs before checkEnv, so the lock-screen flag is set before the select-action work can
        // start.
        setBiometricData()

        // 初始化验证并取回环境信息
        checkEnv()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.verify_sys_fragment_main, container, false)
    }

    private fun checkEnv() {
        // The SHOW_CHECK_TYPE key makes the activity's FragmentFactory show or refresh a
        // VerifySysCheckEnvFragment.
        mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(R.string.verify_sys_check_env_str, true, true,
                VerifySystemBasicMainActivity.FragmentFactory.SHOW_CHECK_TYPE)
        // Observed with this fragment as lifecycle owner. Every emission overwrites mEnvStr and
        // calls startWork again.
        mViewModel.gatherInfo().getLiveData().observe(this) { envStr ->
            UCLogUtil.i(TAG, "gatherInfo done")

            mSessionViewModel.mEnvStr = envStr
            mSelectActionTypeObserver.startWork()
        }
    }

    private fun setBiometricData() {
        val keyguardManager = requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Only ever sets the flag to true. A false keyguard result leaves any earlier value
        // unchanged.
        if (keyguardManager.isKeyguardSecure) {
            //支持锁屏功能
            AuthenticateUtil.isSupportLockScreen = true
        }
    }
}
