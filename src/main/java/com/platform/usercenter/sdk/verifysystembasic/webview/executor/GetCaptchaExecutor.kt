/*
 * Handles the page's getCaptcha call in two phases. The synchronous part checks for a host
 * activity and a processToken, injects the view-model factory on first use, and starts the request
 * on the activity-scoped VerifySysBasicViewModel. The answer arrives later through a LiveData
 * observer. That observer reports the first SUCCESS or ERROR to the callback and then removes
 * itself, so one call answers once.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.uws.core.IUwsFragmentInterface
import com.platform.usercenter.uws.core.UwsBaseExecutor
import com.platform.usercenter.uws.core.exception.UwsHandleException
import com.platform.usercenter.uws.core.exception.UwsParamException
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor

import org.json.JSONObject

import javax.inject.Inject
import javax.inject.Provider

/**
 * The page asks for the captcha page of its verification process (processToken); the answer
 * carries the captcha html the server gives, or the server's error code and message.
 */
@JsApi(method = "getCaptcha", product = "verify_sys")
@UwsSecurityExecutor(permissionType = 3, score = 60)
class GetCaptchaExecutor : UwsBaseExecutor() {

    /**
     * Null until the first executeDate call injects it through GetCaptchaExecutor_MembersInjector.
     */
    @Inject
    @JvmField
    var mFactoryProvider: Provider<ViewModelProvider.Factory>? = null

    override fun executeDate(fragment: IUwsFragmentInterface, apiArguments: JsApiObject?, callback: IJsApiCallback?) {
        // Both checks throw before any injection or request is made.
        val activity = fragment.activity ?: throw UwsHandleException("activity is null")
        val processToken = apiArguments?.getString("processToken")
        if (processToken.isNullOrEmpty()) {
            throw UwsParamException("processToken is empty")
        }
        // Injection runs once per executor instance; later calls reuse the stored provider.
        if (mFactoryProvider == null) {
            VerifySystemAppInject.getInstance().provideVerifySystemBasicComponentFactory().create().inject(this)
        }
        // Still null after injection ends the call here instead of building a view model.
        val factory = mFactoryProvider?.get() ?: throw UwsHandleException("verify system is not initialized")
        // Keyed to the activity, so calls from the same activity share one view model.
        val viewModel = ViewModelProvider(activity, factory).get(VerifySysBasicViewModel::class.java)
        val liveData = viewModel.getCaptchaHtml(processToken)
        // An object rather than a lambda, so that onChanged can pass itself to removeObserver.
        liveData.observe(activity, object : Observer<Resource<GetCaptchaHtml.Result>> {
            override fun onChanged(resource: Resource<GetCaptchaHtml.Result>?) {
                // Loading states and null resources are ignored; the observer keeps waiting for a
                // final state.
                when (resource?.status) {
                    Status.SUCCESS -> {
                        liveData.removeObserver(this)
                        // A missing result or missing html answers with an empty captchaHtml
                        // string.
                        callback?.success(JSONObject().put("captchaHtml", resource.data?.captchaHtml ?: ""))
                    }
                    Status.ERROR -> {
                        liveData.removeObserver(this)
                        callback?.fail(resource.code, resource.message)
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
