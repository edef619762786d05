/*
 * Shows the verification UI as a translucent activity and draws progress dialogs for the flow. If
 * the injection system is not initialised, it finishes at once. Otherwise it injects its fields
 * and obtains the same session and basic view models the main fragment uses. It then observes the
 * session's progress LiveData. FragmentFactory maps each progress state's loadingType to a dialog
 * fragment, reusing the one already registered under that type's tag.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import java.lang.ref.SoftReference
import javax.inject.Inject
import javax.inject.Provider
import kotlin.jvm.JvmField

/**
 * Main activity, create main fragment, create view model
 */
class VerifySystemBasicMainActivity : BaseActivity() {

    @JvmField
    @Inject
    var mVerifySystemBasicComponent: VerifySystemBasicComponent? = null

    @JvmField
    @Inject
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null
    private var mVerifyImpl: VerifyImpl = VerifyImpl()

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory

    private lateinit var mSessionViewModel: SessionViewModel
    private lateinit var mViewModel: VerifySysBasicViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the window is created.
        setTheme(R.style.verify_sys_ColorTranslucentHasActionBarStyle)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.verify_sys_activity_basic_main)

        // The layout is already set at this point, but the activity finishes without creating view
        // models or observing progress.
        if (!VerifySystemAppInject.mHasInit) {
            UCLogUtil.i("VerifySystemBasicMainActivity", "create::init false")
            finish()
            return
        }
        // Injection runs only when create() returns a non-null component.
        mVerifySystemBasicComponent = VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory().create()?.also {
            it.inject(this)
        }

        mSessionViewModel = ViewModelProviders.of(this, mFactoryProvider?.get())
                .get(SessionViewModel::class.java)

        mViewModel = ViewModelProviders.of(this, mFactoryProvider?.get())
                .get(VerifySysBasicViewModel::class.java)

        showProgress()
    }


    private fun showProgress() {
        // Example: the first SHOW_LOADING_TYPE state with isShow true finds no tagged fragment, so
        // a new VerifyRotatingFragment is shown under its TAG. Later states find it by tag and,
        // since it is added, pass the state to change() if it implements IRefreshStatus. A state
        // with isShow false dismisses an added fragment. An unknown type yields null and is
        // ignored.
        mSessionViewModel.mProgressLiveData.observe(this) { progress: VerifySysProgressBean ->
            val fragment = FragmentFactory.createInstance(supportFragmentManager, progress)
            if (progress.isShow) {
                if (null == fragment) {
                    return@observe
                }
                if (fragment.isAdded) {
                    if (fragment is IRefreshStatus) {
                        fragment.change(progress)
                    }
                } else {
                    fragment.show(supportFragmentManager, FragmentFactory.getFragmentTag(fragment))
                }
            } else if (null != fragment && fragment.isAdded) {
                // Allowing state loss lets dismissal go ahead even after the activity's state has
                // been saved.
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared package-name value when this activity goes away.
        ApkInfoUtil.reqPkgName = ""
    }

    object FragmentFactory {
        const val SHOW_CHECK_TYPE = "show_check_type"
        const val SHOW_LOADING_TYPE = "show_loading_type"

        fun createInstance(supportFragmentManager: FragmentManager,
                           progress: VerifySysProgressBean): DialogFragment? {
            val ref = SoftReference(supportFragmentManager)
            return when (progress.loadingType) {
                // A freshly built fragment is not yet added. It only appears once the caller shows
                // it with the tag from getFragmentTag.
                SHOW_LOADING_TYPE -> ref.get()?.findFragmentByTag(VerifyRotatingFragment.TAG) as VerifyRotatingFragment?
                        ?: VerifyRotatingFragment.newInstance(progress.tip, progress.isCancel)
                SHOW_CHECK_TYPE -> ref.get()?.findFragmentByTag(VerifySysCheckEnvFragment.TAG) as VerifySysCheckEnvFragment?
                        ?: VerifySysCheckEnvFragment.newInstance(progress.tip)
                else -> null
            }
        }

        /**
         * Returns the same tags createInstance searches for, so a dialog shown under this tag is
         * found again on later emissions.
         */
        fun getFragmentTag(fragment: Fragment): String? {
            return when (fragment) {
                is VerifyRotatingFragment -> VerifyRotatingFragment.TAG
                is VerifySysCheckEnvFragment -> VerifySysCheckEnvFragment.TAG
                else -> null
            }
        }
    }
}
