/*
 * Opens the verification web page in VerifySysWebExtActivity and sends its result back to the
 * caller. When the owner reaches onCreate, the observer registers an activity-result launcher on
 * the host activity. startWebView then launches that activity with the URL, brand and display
 * flags. The returned JSON becomes an InnerVerifyResultData, which is sent through the messenger
 * with the session's business parameters, and then the host activity finishes. startWebView needs
 * onCreate to have run first, because the launcher only exists after registration.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.content.Context
import android.content.Intent
import android.os.Messenger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * [com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity]
 */
@Keep
class WebViewObserver(
    private var fragment: Fragment,
    private var messenger: Messenger?,
    private var mSessionViewModel: SessionViewModel?,
    private val isPanel: Boolean,
    private val defaultToDeviceProtectedStorage: Boolean? = false
) : DefaultLifecycleObserver {
    /**
     * Assigned only in start(), so startWebView throws if it is called before onCreate has
     * registered the launcher.
     */
    private lateinit var mLauncher: ActivityResultLauncher<WebViewData>

    companion object {
        val TAG: String = WebViewObserver::class.java.simpleName
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        start(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After destruction, any late result callback passes a null messenger to SendMsgUtil.
        messenger = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    private fun start(lifecycleOwner: LifecycleOwner) {
        // The registry key is this observer's hash code, so each observer instance gets its own
        // entry in the activity's registry.
        mLauncher = fragment.activity?.activityResultRegistry?.register(
            this.hashCode().toString(),
            lifecycleOwner,
            object : ActivityResultContract<WebViewData, InnerVerifyResultData>() {
                override fun createIntent(context: Context, webData: WebViewData): Intent {
                    val intent = Intent(fragment.requireActivity(), VerifySysWebExtActivity::class.java).apply {
                        // With FLAG_ACTIVITY_CLEAR_TOP, if VerifySysWebExtActivity is already in
                        // the task, the activities above it are cleared and that instance receives
                        // the intent.
                        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        addFlags(flags)
                        putExtra("key_web_url", webData.url)
                        putExtra("key_open_sdk", webData.isOpenSDK)
                        putExtra("key_brand", webData.currentBrand)
                        putExtra("key_is_panel", isPanel)
                        putExtra("key_defaultToDeviceProtectedStorage", defaultToDeviceProtectedStorage)
                        UCLogUtil.w(TAG, "createIntent defaultToDeviceProtectedStorage = $defaultToDeviceProtectedStorage")
                    }
                    return intent
                }

                // A missing intent or missing extra becomes an empty string. Whenever
                // stringToClass returns null, the caller still receives a result carrying
                // VERIFY_RESULT_CODE_FAILED.
                override fun parseResult(resultCode: Int, intent: Intent?): InnerVerifyResultData {
                    val resStr = if (intent?.hasExtra("key_verifyResult") == true) {
                        intent.extras?.getString("key_verifyResult") as String
                    } else {
                        ""
                    }

                    return JsonUtils.stringToClass(resStr, InnerVerifyResultData::class.java) ?: InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED")
                }
            }
        ) { result ->
            SendMsgUtil.sendVerifyResultMessage(
                messenger,
                result,
                mSessionViewModel?.mVerifyBusinessParamConfig?.businessId,
                mSessionViewModel?.mVerifyBusinessParamConfig?.requestCode,
                mSessionViewModel?.mVerifyBusinessParamConfig?.operateType
            )
            // Every result, failure included, finishes the host activity, so the web page is the
            // last step of this flow.
            fragment.activity?.finish()
        } as ActivityResultLauncher<WebViewData>
    }

    fun startWebView(
        url: String?,
        isOpenSdk: Boolean = false,
        currentBrand: String? = null
    ) {
        // If the fragment is detached, no page opens and the host activity closes instead.
        if (fragment.isAdded) {
            mLauncher.launch(WebViewData(url, isOpenSdk, currentBrand))
            if (fragment.activity != null) {
                // Passing zero for both animations launches the page without a transition.
                fragment.activity?.overridePendingTransition(0, 0)
            }
        } else {
            fragment.activity?.finish()
        }
    }

    /**
     * Input of the result contract; createIntent copies each field into an extra.
     */
    data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean = false,
        val currentBrand: String? = null
    )
}
