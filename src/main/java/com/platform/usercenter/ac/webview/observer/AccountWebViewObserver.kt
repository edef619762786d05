/*
 * Launches AccountWebExtActivity for a result and broadcasts that result over the LiveEvent bus.
 * The start methods copy a WebViewConfig into a private WebViewData, then register a result
 * contract on the host activity's registry and launch it at once. The contract turns the data into
 * intent extras and parses the returned JSON extra into the caller's event class. The callback
 * then posts that event and optionally finishes the host activity.
 */
package com.platform.usercenter.ac.webview.observer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.ac.webview.data.WebViewConfig
import com.platform.usercenter.ac.webview.ui.AccountWebExtActivity
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.liveeventbus.core.LiveEvent
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil

private val TAG = AccountWebViewObserver::class.java.simpleName

@Keep
class AccountWebViewObserver : DefaultLifecycleObserver {

    /**
     * The key is the observer's hash code, so repeated starts from one observer reuse the same
     * key. This registry overload takes no LifecycleOwner and may be called in any lifecycle
     * state, which lets the start methods register and launch in one step.
     */
    private fun <ResultType : LiveEvent?> initActivityCallBackResult(
        activity: FragmentActivity?, activityResultRegistry: ActivityResultRegistry?,
        lifecycleOwner: LifecycleOwner, clazz: Class<ResultType>, needFinish: Boolean = false
    ): ActivityResultLauncher<WebViewData> {

        return activityResultRegistry?.register(
            hashCode().toString(),
            object : ActivityResultContract<WebViewData, ResultType>() {
                // The intent is built from the captured activity, not the supplied context, and
                // each WebViewData field is written to its own string-keyed extra.
                override fun createIntent(context: Context, webViewData: WebViewData?): Intent {
                    UCLogUtil.i(TAG, "activity  createIntent")
                    val intent = Intent(activity, AccountWebExtActivity::class.java)
                    // CLEAR_TOP removes any activities above an existing AccountWebExtActivity in
                    // the task instead of stacking a second copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("key_web_url", webViewData?.url)
                    intent.putExtra("key_open_sdk", webViewData?.isOpenSDK)
                    intent.putExtra("key_brand", webViewData?.currentBrand)
                    intent.putExtra("key_exp", webViewData?.isExp)
                    return intent
                }

                override fun parseResult(resultCode: Int, intent: Intent?): ResultType {
                    // A null intent or a missing result extra yields an empty JSON string instead
                    // of null.
                    val resultJson = if (intent != null && intent.hasExtra("key_web_view_result")) {
                        intent.extras?.getString("key_web_view_result") as String
                    } else {
                        ""
                    }
                    return JsonUtil.stringToClass(resultJson, clazz)
                }
            }
        ) {
            // Only non-null parsed results are posted, on the bus channel keyed by the event
            // class, so subscribers to that class receive them. The host activity is finished
            // afterwards only when needFinish is set.
            UCLogUtil.i(TAG, "send msg to target")
            if (it != null) {
                LiveEventBus.get(clazz).post(it)
            }
            if (needFinish) {
                activity?.finish()
            }
        } as ActivityResultLauncher<WebViewData>
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        UCLogUtil.e(TAG, "onCreate")
    }


    /**
     * 启动WebView Activity 方式
     */
    fun <ResultType : LiveEvent?> startWebViewActivity(
        clazz: Class<ResultType>,
        activity: FragmentActivity,
        webViewConfig: WebViewConfig
    ) {
        UCLogUtil.i(TAG, "startWebViewActivity")

        // The config's finish flag becomes needFinish, while its other four fields are copied into
        // WebViewData for the intent.
        initActivityCallBackResult(
            activity, activity.activityResultRegistry, activity,
            clazz, webViewConfig.finish()
        )?.launch(
            WebViewData(
                webViewConfig.url,
                webViewConfig.isOpenSDK,
                webViewConfig.currentBrand,
                webViewConfig.isExp
            )
        )
    }


    /**
     * 启动WebView Fragment 方式
     */
    fun <ResultType : LiveEvent?> startWebViewFragment(
        clazz: Class<ResultType>,
        fragment: Fragment,
        webViewConfig: WebViewConfig
    ) {
        UCLogUtil.i(TAG, "startWebViewFragment")

        // Stops early when the fragment has no activity, because both the result registry and the
        // intent's context come from that activity.
        if (fragment.activity == null) return
        initActivityCallBackResult(
            fragment.activity, fragment.activity?.activityResultRegistry, fragment,
            clazz, webViewConfig.finish()
        )?.launch(
            WebViewData(
                webViewConfig.url,
                webViewConfig.isOpenSDK,
                webViewConfig.currentBrand,
                webViewConfig.isExp
            )
        )
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }


    private data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean = false,
        val currentBrand: String? = null,
        val isExp: Boolean = false
    )


}
