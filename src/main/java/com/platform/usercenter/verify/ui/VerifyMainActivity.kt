/*
 * Hosts the verification flow: onCreate builds the injection component, injects the view-model
 * factory, and copies the caller's token and device id into the SessionViewModel before the layout
 * is set. The view model is created lazily from the injected factory, so injection must come
 * before any access to it. Progress events on its LiveData show or dismiss a rotating progress
 * dialog kept under a fixed tag.
 */
package com.platform.usercenter.verify.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.nearx.uikit.utils.ThemeHelper
import com.platform.usercenter.tools.os.Version
import com.platform.usercenter.verify.R
import com.platform.usercenter.verify.di.VerifyInject
import com.platform.usercenter.verify.di.component.VerifyBasicComponent
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifyRotatingFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.DisplayUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.TranslucentBarUtil
import com.platform.usercenter.verify.viewmodel.SessionViewModel
import javax.inject.Inject

@Route(path = "/verify/home", name = "实名认证容器")
class VerifyMainActivity : AppCompatActivity() {

    /**
     * Intent extra keys; of these, only AUTH_TOKEN is read by this activity, while the device id
     * uses the literal key DEVICE_ID.
     */
    companion object {
        const val AUTH_DESC = "AUTH_DESC"
        const val AUTH_STATUS = "AUTH_STATUS"
        const val AUTH_SUBMIT = "AUTH_SUBMIT"
        const val AUTH_NAME = "AUTH_NAME"
        const val AUTH_IDCARD = "AUTH_IDCARD"
        const val AUTH_TOKEN = "AUTH_TOKEN"
    }

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    lateinit var mVerifyBasicComponent: VerifyBasicComponent
    private val mSessionViewModel: SessionViewModel by viewModels { mFactory } //存储跳转过程中的值

    /**
     * Throws IllegalArgumentException when the token extra is absent or empty, and a token that is
     * not a String fails the casts; the device id is optional and becomes null unless it is a
     * String.
     */
    private fun initIntent() {
        val token = intent?.extras?.get(AUTH_TOKEN)
        val deviceId = intent?.extras?.get("DEVICE_ID")
        if (token == null || TextUtils.isEmpty(token as CharSequence?)) {
            throw IllegalArgumentException(" input token  must not null or empty!!!")
        }
        mSessionViewModel.mUserToken = token as String
        mSessionViewModel.mDeviceId = deviceId as? String
    }

    private fun setWindow() {
        val window = window
        if (Version.hasL()) {
            window.statusBarColor = Color.TRANSPARENT
        }
        TranslucentBarUtil.toStatusbarLight(window, this)
    }

    private fun showProgress() {
        val rotatingTag = VerifyRotatingFragment.TAG
        mSessionViewModel.mProgressLiveData.observe(this) {
            // An existing progress fragment is reused by tag, so only a newly created one takes
            // this event's tip and cancel flag.
            var f = supportFragmentManager.findFragmentByTag(rotatingTag) as VerifyRotatingFragment?
            if (f == null) {
                f = VerifyRotatingFragment.newInstance(it.tip, it.isCancel)
            }
            // A fragment that is already added is dismissed first, so a repeated show event
            // replaces the previous display.
            if (it.isShow) {
                if (f?.isAdded!!) {
                    f.dismissAllowingStateLoss()
                }
                f.show(supportFragmentManager, rotatingTag)
            } else {
                if (f?.isAdded!!) {
                    f.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun getResources(): Resources? {
        return DisplayUtils.getFontNoScaleResource(this, super.getResources())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mVerifyBasicComponent = VerifyInject.get().provideVerifyBasicComponentFactory().create()
        mVerifyBasicComponent.inject(this)
        getWindow().setBackgroundDrawable(
            ContextCompat
                .getDrawable(this, R.drawable.ac_color_global_bg)
        )
        // Runs before super.onCreate, so a missing token throws before any layout is inflated.
        initIntent()
        super.onCreate(savedInstanceState)
        setWindow()
        ThemeHelper.getInstance().applyTheme(this)
        setContentView(R.layout.verify_activity_main)
        showProgress()
    }
}
