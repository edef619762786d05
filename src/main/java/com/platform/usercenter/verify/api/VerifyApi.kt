/*
 * Declares the Retrofit endpoints for real-name verification: deleting, submitting, clearing and
 * adding real-name data, reading authentication config, and querying verification status. Each
 * call posts its request bean as the body and returns LiveData wrapping an ApiResponse, so the
 * Retrofit instance needs a call adapter that produces LiveData.
 */
package com.platform.usercenter.verify.api

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean
import retrofit2.http.Body
import retrofit2.http.POST

interface VerifyApi {
    /**
     * Paired with clearRealNameInfo under the api/v8.15 prefix; both declare a delete result type
     * and a captcha error data type through CoreResponseAndError.
     */
    @POST("real-name/delete")
    fun deleteRealNameInfo(@Body bean: DeleteVerifyRealNameBean.Request):
            LiveData<ApiResponse<CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, DeleteVerifyRealNameBean.CaptchaErrorData>>>

    /**
     * Takes a nullable body, unlike its api/v8.15 counterpart addRealNameInfo; errors are typed as
     * AuthErrorData.
     */
    @POST("v5.9/real-name/verify")
    fun verifyWithNameCard(@Body bean: VerifyRealNameBean.Request?):
            LiveData<ApiResponse<CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>>>

    /**
     * 查询一些公共配置
     */
    @POST("api/v2/business/authentication/config-list")
    fun authenticationConfigList(@Body bean: AuthenticationConfigListBean.Request):
            LiveData<ApiResponse<CoreResponse<AuthenticationConfigListBean.Result>>>

    /**
     * 查询当前用户是否做过实名认证和人脸采集认证
     */
    @POST("api/real-name/query")
    fun checkRealNameVerifyStatus(@Body bean: CheckUserVerifyStatusBean.Request?):
            LiveData<ApiResponse<CoreResponse<CheckUserVerifyStatusBean.UserVerifyStatusResponse>>>

    /**
     * 清除用户实名信息
     */
    @POST("api/v8.15/real-name/delete")
    fun clearRealNameInfo(@Body bean: ClearRealNameInfoBean.Request):
            LiveData<ApiResponse<CoreResponseAndError<ClearRealNameInfoBean.AuthRealNameDeleteResult, ClearRealNameInfoBean.CaptchaErrorData>>>

    /**
     * 补充用户实名信息
     */
    @POST("api/v8.15/real-name/verify")
    fun addRealNameInfo(@Body bean: AddRealNameInfoBean.Request):
            LiveData<ApiResponse<CoreResponseAndError<AddRealNameInfoBean.AuthWithNameCardRes, AddRealNameInfoBean.AuthErrorData>>>
}
