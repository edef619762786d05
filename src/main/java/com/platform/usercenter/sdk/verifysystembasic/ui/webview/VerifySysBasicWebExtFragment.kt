/*
 * Hosts a verification web page in a WebView and connects it to native navigation, results and
 * camera permission. dealParam reads the URL and flags from the arguments, and the page is then
 * loaded. The page can call "open", which pushes a new instance of this fragment with a bundle of
 * the same keys, or finish, which writes the result into the host activity's intent under code 145
 * and then navigates. A face-verify camera request checks the permission, asks for it, and on
 * denial shows a dialog that offers a retry or the settings screen. mPanel decides whether
 * navigation uses the parent fragment's child manager and the panel container or the base class.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.webpro.core.WebViewHolder
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webpro.jsapi.JsApiResponse
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper
import com.platform.usercenter.sdk.verifysystembasic.webview.H5FaceVerifyWebChromeClient
import com.platform.usercenter.sdk.verifysystembasic.webview.WBH5FaceVerifySDK
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient
import org.json.JSONException
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod
import com.heytap.webview.extension.activity.Style

/**
 * The style name "verify_sys" is the same string used as the product of the "open" JS method
 * below.
 */
@Style(name = "verify_sys", activity = VerifySysWebExtActivity::class)
class VerifySysBasicWebExtFragment : BaseVerifySysWebExtFragment() {

    companion object {
        /**
         * Used for the permission check, the runtime request and the rationale query.
         */
        private const val CAMERA_PERMISSION = "android.permission.CAMERA"
    }

    /**
     * Lazy, so requireActivity is called only on first use inside methods and callbacks, never
     * during construction, when no activity is attached yet.
     */
    private val mActivity by lazy { requireActivity() }

    /**
     * A single instance is both returned as the web view's chrome client and used to start face
     * verification, so the permission flow drives the same client the page talks to.
     */
    private val mH5WebChromeClient by lazy { H5FaceVerifyWebChromeClient(this) }

    /**
     * Assigned only in dealParam; onViewCreated and startLoad read it, so dealParam must have run
     * before them or an UninitializedPropertyAccessException follows.
     */
    private lateinit var mUrl: String
    private var mOpenSdk = false
    private var mPermissionDeniedDialog: AlertDialog? = null
    private var mBrand: String? = null
    /**
     * Selects the container, the fragment manager and the back behaviour, and is copied into every
     * page this one opens, so a chain of pages stays in one mode.
     */
    private var mPanel = false

    /**
     * 是否融合TRTC SDK
     */
    private var isTrtc: Boolean = false

    /**
     * 是否小于安卓5.0
     */
    private var mBelowApi21: Boolean = false
    /**
     * Read from the arguments in dealParam and passed unchanged to each page opened by
     * openNewWebView.
     */
    private var defaultToDeviceProtectedStorage=false
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the settings screen's result is ignored.
     */
    private val mSystemSettingsLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        //do nothing
    }


    /**
     * UWS
     */
    override fun onCreateUcWebViewClient(): UwsWebViewClient {
        // Wraps the base client only to filter page-finished events.
        return object : UwsWebViewClient(this) {
            override fun onPageFinished(view: WebView, url: String) {
                // Finished events reported while the progress is below 100 are dropped, so the
                // base handling runs only for a fully loaded page.
                if (view.progress == 100) {
                    super.onPageFinished(view, url)
                }
            }
        }
    }

    override fun onCreateUcWebChromeClient(): UwsWebViewChromeClient {
        // Returns the shared lazy client rather than a new one, for the reason given at its
        // declaration.
        return mH5WebChromeClient
    }


    /**
     * 提示用户去设置页面
     */
    private fun enterSettingActivity() {
        // Builds a "package:" URI for this app, which the app-details settings action uses to pick
        // the app.
        val uri = Uri.fromParts("package", mActivity.applicationContext.packageName, null)
        val mIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
        // Without a resolving activity, launching would throw ActivityNotFoundException, so in
        // that case nothing is opened.
        if (mActivity.packageManager.resolveActivity(mIntent, 0) != null) {
            mSystemSettingsLaunch.launch(mIntent)
        }
    }

    private fun enterSettingActivityAndFinish() {
        enterSettingActivity()
        // Finishing is skipped when the activity is already finishing.
        if (!mActivity.isFinishing) {
            mActivity.finish()
        }
    }

    /**
     * 获取授予与否的检测 Int类型
     */
    private fun checkSdkPermission(permission: String): Int {
        // From API 23 the runtime grant state is checked; below that, the package manager reports
        // the install-time grant. Either way the result is PERMISSION_GRANTED or
        // PERMISSION_DENIED.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val checkSelfPermission = ContextCompat.checkSelfPermission(mActivity, permission)
            UCLogUtil.d(
                "VerifySysBasicWebExtFragment",
                "checkSdkPermission >=23 $checkSelfPermission permission=$permission"
            )
            checkSelfPermission
        } else {
            val mPackageManager: PackageManager = mActivity.packageManager
            val packageName: String = mActivity.packageName
            val checkPermission = mPackageManager.checkPermission(permission, packageName)
            UCLogUtil.d(
                "VerifySysBasicWebExtFragment",
                "checkSdkPermission <23 =$checkPermission permission=$permission"
            )
            checkPermission
        }
    }

    /**
     * 相机权限申请结果：允许则进入人脸验证，拒绝则弹窗提示
     */
    private val mCameraPermissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            // The launcher callback only gets the grant flag, so the mode saved by
            // requestCameraPermission decides which face-verify path starts.
            if (isTrtc) {
                mH5WebChromeClient.enterTrtcFaceVerify()
            } else {
                mH5WebChromeClient.enterOldModeFaceVerify(mBelowApi21)
            }
        } else {
            // A denial does not retry directly; it leads to the warning dialog.
            openAppDetail()
        }
    }

    /**
     * 再次请求权限
     * 跳转到应用的设置界面，引导用户手动同意权限
     */
    private fun openAppDetail() {
        showWarningDialog()
    }

    /**
     * h5调用方法接口，打开类似webview
     */
    @JsApiMethod(method = "open", product = "verify_sys")
    @Throws(JSONException::class)
    fun onOpenWebViewEx(request: JsApiParam?, callback: JsApiCallback?) {
        // Entry point for the JsApiParam style of bridge; both bridge styles share openNewWebView.
        openNewWebView(request, callback)
    }

    @Throws(JSONException::class)
    override fun onOpenWebView(request: JsApiObject?, callback: IJsApiCallback?): Boolean {
        // Adapts the other bridge style: a response with code 0 becomes cb.success with its "data"
        // object, and any other code becomes cb.fail with code and "msg". For example
        // {"code":0,"data":{}} calls success with an empty object. The method always returns true.
        openNewWebView(request?.let { JsApiParam(it.asObject()) }, callback?.let { cb ->
            JsApiCallback { r -> if (r.optInt("code") == 0) cb.success(r.optJSONObject("data")) else cb.fail(r.optInt("code"), r.optString("msg")) }
        })
        return true
    }


    @Throws(JSONException::class)
    private fun openNewWebView(request: JsApiParam?, callback: JsApiCallback?) {
        var argumentJsonObject: JSONObject? = null
        argumentJsonObject = request?.jsonObject
        // The page gets its answer before navigation: success with an empty object when a JSON
        // argument exists, failure otherwise. Navigation below runs in both cases.
        if (argumentJsonObject != null) {
            JsApiResponse.invokeSuccess(callback, JSONObject())
        } else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ")
        }
        UCLogUtil.i("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ")

        val lastActivity = activity
        if (lastActivity != null) {
            // The target URL comes from the "content" field; a missing field or a missing argument
            // yields "".
            val urlToLoad =
                argumentJsonObject?.optString("content") ?: ""
            // Keys match those read in dealParam. Open-SDK state and brand are taken from
            // OpenSdkClient at this moment, while the panel and storage flags come from this
            // fragment.
            val bundle = Bundle()
            bundle.putString("key_web_url", urlToLoad)
            bundle.putBoolean(
                "key_open_sdk",
                OpenSdkClient.get().isOpen
            )
            bundle.putString(
                "key_brand",
                OpenSdkClient.get().curBrand
            )
            bundle.putBoolean("key_is_panel", mPanel)
            bundle.putBoolean("key_defaultToDeviceProtectedStorage",defaultToDeviceProtectedStorage)
            // Panel mode places the page in the panel container, otherwise in the activity's
            // fragment container. addStack is false, so no custom animations are set, but in panel
            // mode the transaction is still added to the back stack.
            if (mPanel) {
                showNewFragment(
                    lastActivity,
                    VerifySysBasicWebExtFragment(),
                    com.support.panel.R.id.panel_container,
                    bundle,
                    false
                )
            } else {
                showNewFragment(
                    lastActivity,
                    VerifySysBasicWebExtFragment(),
                    R.id.fragment_container_view,
                    bundle,
                    false
                )
            }
        }

    }

    override fun onJsFinish(request: JsApiObject?, callback: IJsApiCallback?): Boolean {
        var argumentJsonObject: JSONObject? = null
        argumentJsonObject = request?.asObject()
        UCLogUtil.i("onJsFinish done setResult")
        var infoJson: String? = ""
        // The whole request object, serialized, becomes the verify result string.
        infoJson = if (argumentJsonObject != null) {
            argumentJsonObject.toString()
        } else {
            ""
        }
        val lastActivity = getActivity()
        if (lastActivity != null) {
            var callbackUrl: String? = ""
            var ticket: String? = ""
            try {
                // Parsing an empty string throws and is caught, leaving ticket as "". The nested
                // try keeps an already read ticket when reading callbackUrl fails.
                val dataJson = JSONObject(infoJson).optJSONObject("data")
                ticket = JsonUtil.getjsonString(dataJson, "ticket")
                try {
                    callbackUrl = JsonUtil.getjsonString(dataJson, "callbackUrl")
                } catch (e: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", e)
                }
            } catch (e: Exception) {
                UCLogUtil.e("VerifySysBasicWebExtFragment", e)
            }
            val oriIntent = lastActivity.intent
            oriIntent?.putExtra("key_verifyResult", infoJson)
            // Sets the same result code and extra key as backAction, before any navigation, so the
            // result is in place if the activity finishes.
            lastActivity.setResult(145, oriIntent)
            // An empty ticket goes back one page, the ticket "isFinish" only makes the decor view
            // visible, and any other ticket loads callbackUrl or finishes. For example, ticket
            // "t1" with callbackUrl "u" loads "u" in this web view.
            if (TextUtils.isEmpty(ticket)) {
                backStack(lastActivity)
            } else if (ticket == "isFinish") {
                lastActivity.window.decorView.visibility = View.VISIBLE
            } else {
                // True when callbackUrl is null or empty, and in that case the activity finishes.
                if (callbackUrl?.isNotEmpty() != true) {
                    lastActivity.finish()
                } else {
                    mWebView?.loadUrl(callbackUrl)
                }
            }
        }
        return true
    }

    private fun showWarningDialog() {
        val onPositiveCLick: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            val isGoNow = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, CAMERA_PERMISSION)
            if (isGoNow) {
                // 跳转申请权限
                mCameraPermissionLaunch.launch(CAMERA_PERMISSION)
            } else {
                enterSettingActivityAndFinish()
            }
        }
        val onNegativeCLick: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            //清空句柄
            WBH5FaceVerifySDK.getInstance().resetReceive()
            if (!mActivity.isFinishing) {
                mActivity.finish()
            }
        }
        // Non-cancelable, so the dialog closes only through one of its two buttons. It is kept in
        // a field.
        mPermissionDeniedDialog = COUIAlertDialogBuilder(mActivity).setCancelable(false)
            .setTitle(R.string.verify_sys_permission_dialog_title_denied)
            .setMessage(R.string.verify_sys_permission_dialog_content_denied)
            .setPositiveButton(R.string.verify_sys_permission_dialog_positive, onPositiveCLick)
            .setNegativeButton(R.string.verify_sys_permission_dialog_negative, onNegativeCLick)
            .show()
    }

    /**
     * 请求摄像头权限
     */
    fun requestCameraPermission(isTrtc: Boolean, mBelowApi21: Boolean) {
        // Stored so the permission launcher's callback, which runs later, can pick the same mode.
        this.isTrtc = isTrtc
        this.mBelowApi21 = mBelowApi21
        // 6.0才用动态权限
        val hasCameraPer = checkSdkPermission(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED
        UCLogUtil.d("VerifySysBasicWebExtFragment", "$CAMERA_PERMISSION is granted:$hasCameraPer")

        if (hasCameraPer) {
            if (isTrtc) {
                mH5WebChromeClient.enterTrtcFaceVerify()
            } else {
                mH5WebChromeClient.enterOldModeFaceVerify(mBelowApi21)
            }
        } else {
            mCameraPermissionLaunch.launch(CAMERA_PERMISSION)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the URL read in dealParam once the view exists.
        mWebView?.loadUrl(mUrl)
    }


    /** The video the face page asked for comes back from the camera app. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns true when the face SDK consumed the camera result; only results it does not
        // consume reach the base implementation.
        if (!WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setWebViewSettings(settings: WebSettings?) {
        super.setWebViewSettings(settings)
        // Base settings are applied first, then the face SDK adjusts the same web view using the
        // activity.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, mActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button takes the same path as the system back button.
        if (item.itemId == android.R.id.home) {
            checkWebBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun backAction() {
        // A cancel result has code and message "VERIFY_RESULT_CODE_CANCEL" and data (null, true).
        // It is serialized to JSON and returned under code 145, as in onJsFinish.
        val callbackParam = InnerVerifyResultData(
            "VERIFY_RESULT_CODE_CANCEL",
            "VERIFY_RESULT_CODE_CANCEL",
            InnerVerifyResultData.Data(null, true)
        )
        val resultString: String = JsonUtils.toJson(callbackParam)

        val lastActivity = getActivity()
        if (lastActivity != null) {
            val oriIntent = lastActivity.intent
            oriIntent?.putExtra("key_verifyResult", resultString)
            lastActivity.setResult(145, oriIntent)
            backStack(lastActivity)
        }
    }

    fun checkWebBack() {
        UCLogUtil.i("checkBackPress: $checkBackPress")
        // When checkBackPress is set, the page handles back through the KEY_JS_BACK_PRESS script;
        // otherwise a native cancel result is set and the page is left.
        if (checkBackPress) {
            runJSMethod(KEY_JS_BACK_PRESS)
        } else {
            backAction()
        }
    }

    /**
     * 自定义 ua
     */
    override fun customUaString(ua: String?): String? {
        // The user agent gets the open-SDK flag, brand and exp flag plus the "account" business
        // tag. A null builder makes the result null.
        val builder = WebViewHelper.getUaBuilder(
            ua,
            requireActivity(),
            OpenSdkClient.get().isOpen,
            OpenSdkClient.get().curBrand,
            OpenSdkClient.get().isExp
        )
        return builder?.appendBusiness("account")?.buildString()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as lifecycle owner, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    checkWebBack()
                }
            }
        )
    }

    override fun dealParam() {
        super.dealParam()
        val bundle = requireArguments()
        // Missing keys default to "null" for the URL, false for the flags and null for the brand.
        mUrl = bundle.getString("key_web_url", "null")
        mOpenSdk = bundle.getBoolean("key_open_sdk", false)
        mBrand = bundle.getString("key_brand", null)
        mPanel = bundle.getBoolean("key_is_panel", false)
        defaultToDeviceProtectedStorage=bundle.getBoolean("key_defaultToDeviceProtectedStorage",false)
        UCLogUtil.w("VerifySysBasicWebExtFragment", "VerifySysBasicWebExtFragment defaultToDeviceProtectedStorage=${defaultToDeviceProtectedStorage}")
    }

    override fun getProductId(): String {
        // The product id comes from ApkInfoUtil for the current context.
        return ApkInfoUtil.getProductStr(requireContext())
    }

    override fun backStack(lastActivity: FragmentActivity) {
        if (mPanel) {
            // In panel mode, pages live in the parent fragment's child back stack. With more than
            // one entry, for example two, the top one is popped; the last page finishes the
            // activity. Without a parent fragment nothing happens.
            val fragmentManager = parentFragment?.childFragmentManager
            if (fragmentManager != null) {
                if (fragmentManager.backStackEntryCount > 1) {
                    fragmentManager.popBackStack()
                } else {
                    lastActivity.finish()
                }
            }
        } else {
            super.backStack(lastActivity)
        }
    }

    override fun onCreateView(parent: ViewGroup?, savedInstanceState: Bundle?, instance: WebViewHolder) {
        super.onCreateView(parent, savedInstanceState, instance)
        if (mPanel) {
            // Panel mode pulls the content up by verify_sys_20dp through a negative top padding
            // and gives the app bar the panel background color.
            val offSet = resources.getDimension(R.dimen.verify_sys_20dp).toInt()
            mRootView.setPadding(0, -offSet, 0, 0)
            mColorAppBarLayout.setBackgroundColor(resources.getColor(R.color.ac_panel_global_bg))
        }
    }
    @SuppressLint("UseRequireInsteadOfGet")
    override fun showNewFragment(lastActivity: FragmentActivity, fragment: Fragment?, containerId: Int, bundle: Bundle?, addStack: Boolean) {
        if (fragment != null) {
            if (bundle != null) {
                fragment.arguments = bundle
            }
            if (mPanel) {
                // Panel mode requires a parent fragment; without one, the !! throws
                // NullPointerException.
                val fragmentManager = parentFragment?.childFragmentManager!!
                val transaction = fragmentManager.beginTransaction()
                try {
                    if (addStack) {
                        // Animations are set only when addStack is true; the pop animations slide
                        // in from the left and out to the right.
                        transaction.setCustomAnimations(
                            0,
                            R.anim.verify_sys_slide_in_left,
                            0,
                            R.anim.verify_sys_slide_out_right
                        )
                    }
                    // add keeps the previous page beneath the new one, and the back-stack entry
                    // lets backStack pop it. commitAllowingStateLoss allows the commit after state
                    // is saved, and any exception is only logged.
                    transaction.add(containerId, fragment).addToBackStack(null)
                    transaction.commitAllowingStateLoss()
                } catch (ex: Exception) {
                    UCLogUtil.e("VerifySysBasicWebExtFragment", ex)
                }
            } else {
                super.showNewFragment(lastActivity, fragment, containerId, bundle, addStack)
            }
        }
    }

    override fun startLoad() {
        // An empty URL is not loaded here.
        if (mUrl.isNotEmpty()) {
            mWebView?.loadUrl(mUrl)
        }
    }
}
