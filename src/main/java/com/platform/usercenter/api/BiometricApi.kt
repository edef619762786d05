/*
 * Declares the biometric endpoints for Retrofit: bind, unbind, check one binding, check many
 * bindings, and log in. Each method POSTs its request object as the body to a path relative to the
 * client's base URL. The LiveData return types need a Retrofit instance with a call adapter that
 * yields LiveData.
 */
package com.platform.usercenter.api

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricLogin
import com.platform.usercenter.data.request.BiometricUnBind

import retrofit2.http.Body
import retrofit2.http.POST

interface BiometricApi {
    @POST("api/v8.16/biometrics/bind")
    fun biometricBind(@Body request: BiometricBind.Request): LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>>

    @POST("api/v8.16/biometrics/unbind")
    fun biometricUnBind(@Body request: BiometricUnBind.Request): LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>>

    @POST("api/v8.16/biometrics/check/binding-status")
    fun checkBindStatus(@Body request: BiometricCheckBind.Request): LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>>

    /**
     * The batch query gets back a ResponseList, not a single Response.
     */
    @POST("api/v8.16/biometrics/batch/check/binding-status")
    fun batchQueryBindStatus(@Body request: BiometricBatchQueryBind.Request): LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>>

    /**
     * Login uses CoreResponseAndError, so a failed reply can carry SecondRedirectUrlErrorData next
     * to the UserInfo slot.
     */
    @POST("api/v8.16/biometrics/login")
    fun biometricLogin(@Body request: BiometricLogin.Request): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>>
}
