/*
 * Exposes real-name verification to other modules as a routed service. init injects a repository
 * and a screen width and height through a component factory. reqAuth launches VerifyMainActivity
 * with the auth parameters as intent extras. The three query methods wrap repository LiveData and
 * map every emitted Resource so that payload data reaches callers as a JSON string. init must run
 * before any query method, because each one dereferences the injected repository with !!.
 */
package com.platform.usercenter.verify.provider

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.alibaba.android.arouter.facade.annotation.Route
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verify.api.IVerifyProvider
import com.platform.usercenter.verify.di.VerifyInject
import com.platform.usercenter.verify.repository.IVerifyRepository
import com.platform.usercenter.verify.ui.VerifyMainActivity
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import kotlin.jvm.JvmField

import javax.inject.Inject
import javax.inject.Named

/**
 * Registered under this route path, so callers can obtain the service through the router by path
 * instead of by class.
 */
@Route(name = "实名认证对外的组件服务", path = "/verify/verify_provider")
class VerifyProvider : IVerifyProvider {

    companion object {
        @NonNull
        const val TAG = "VerifyProvider"

        /**
         * Message carried by the error Resource that a query returns when mapping a repository
         * result throws.
         */
        @NonNull
        const val mTips = "parse data is error"
    }

    /**
     * Stays null until init injects it, and every query method assumes it is set.
     */
    @Inject
    @Nullable
    @JvmField
    var mVerifyRepository: IVerifyRepository? = null

    /**
     * Injected by name and sent to the repository as a decimal string, so 1080 becomes "1080"; it
     * stays 0 until init runs.
     */
    @Inject
    @Named("width")
    @JvmField
    var width: Int = 0

    @Inject
    @Named("height")
    @JvmField
    var height: Int = 0


    override fun init(@NonNull context: Context) {
        // Builds a component from the application component and fills the three @Inject fields of
        // this instance. Nothing else in the class sets them.
        VerifyInject.get().getApplicationComponent().provideVerifyBasicOpenComponentFactory().create()
            .inject(this)
        UCLogUtil.i(TAG, "init")
    }

    override fun reqAuth(
        @NonNull context: Context,
        @Nullable token: String?,
        @Nullable authDesc: String?,
        @Nullable authSubmit: String?,
        @Nullable authOperate: String?,
        @Nullable status: String?,
        @Nullable name: String?,
        @Nullable idCard: String?,
    ) {
        // Every value is stored under a fixed key, and null arguments are put as extras too.
        var intent: Intent = Intent(context, VerifyMainActivity::class.java)
        intent.putExtra("AUTH_TOKEN", token)
        intent.putExtra("AUTH_DESC", authDesc)
        intent.putExtra("AUTH_SUBMIT", authSubmit)
        intent.putExtra("AUTH_OPERATE", authOperate)
        intent.putExtra("AUTH_STATUS", status)
        intent.putExtra("AUTH_NAME", name)
        intent.putExtra("AUTH_IDCARD", idCard)
        // Starting an activity from a non-Activity context such as the application context fails
        // without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @NonNull
    override fun verifyWithNameCard(
        @Nullable captchaTicket: String?,
        @Nullable userToken: String?,
        @Nullable idNumber: String?,
        @Nullable realName: String?,
    ): LiveData<Resource<out Any>> {

        // Forwards the user token ahead of the captcha ticket, then the ID number, the name, and
        // the width and height as strings. The map runs on each emission.
        return Transformations.map(mVerifyRepository!!.verifyWithNameCard(
            userToken,
            captchaTicket,
            idNumber,
            realName,
            width.toString(),
            height.toString(),
        )) { result ->
            try {
                // A success with null data does not match here and falls through to the loading
                // branch. For example, success(null) is emitted as loading("").
                if (Resource.isSuccessed(result.status) && result.data != null) {
                    val success = Resource.success(JsonUtils.toJson(result.data));
                    return@map success
                }
                // The error keeps the repository's code and message. Its data becomes JSON when
                // present and null otherwise.
                if (Resource.isError(result.status)) {
                    Resource.error<String>(
                        result.code,
                        result.message,
                        if (result.data != null) JsonUtils.toJson(result.data) else null
                    )
                } else {
                    Resource.loading("")
                }
            } catch (e: Exception) {
                // Any exception thrown while converting to JSON is turned into an error with code
                // -1, the fixed tip and empty data, so the exception never reaches observers.
                Resource.error<String>(-1, mTips, "")
            }
        }
    }

    @NonNull
    override fun deleteRealNameInfo(
        @Nullable userToken: String?,
        @Nullable realName: String?,
        @Nullable idNumber: String?,
        @Nullable captchaTicket: String?,
    ): LiveData<Resource<out Any>> {
        // Uses the same mapping as verifyWithNameCard. The arguments are forwarded in the order
        // declared here, followed by width and height.
        return Transformations.map(mVerifyRepository!!.deleteRealNameInfo(
            userToken,
            realName,
            idNumber,
            captchaTicket,
            width.toString(),
            height.toString(),
        )) { result ->
                try {
                    if (Resource.isSuccessed(result.status) && result.data != null) {
                        val success = Resource.success(JsonUtils.toJson(result.data));
                        return@map success
                    }
                    if (Resource.isError(result.status)) {
                        Resource.error<String>(
                            result.code,
                            result.message,
                            if (result.data != null) JsonUtils.toJson(result.data) else null
                        )
                    } else {
                        Resource.loading("")
                    }
                } catch (e: Exception) {
                    Resource.error<String>(-1, mTips, "")
                }
            }
    }

    @NonNull
    override fun queryVerifyStatus(@Nullable userToken: String?): LiveData<Resource<out Any>> {
        // Forwards only the token, with no width or height. The result passes through the same
        // success, error and loading mapping.
        return Transformations.map(mVerifyRepository!!.checkRealNameVerifyStatus(userToken)) { result ->
            try {
                if (Resource.isSuccessed(result.status) && result.data != null) {
                    val success = Resource.success(JsonUtils.toJson(result.data));
                    return@map success
                }
                if (Resource.isError(result.status)) {
                    Resource.error<String>(
                        result.code,
                        result.message,
                        if (result.data != null) JsonUtils.toJson(result.data) else null
                    )
                } else {
                    Resource.loading("")
                }
            } catch (e: Exception) {
                Resource.error<String>(-1, mTips, "")
            }
        }
    }

}
