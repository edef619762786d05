/*
 * Wraps the biometric endpoints of a Retrofit-created BiometricApi so that each call returns
 * LiveData of a CoreResponse. Each method builds a request object from its arguments inside the
 * createCall of an anonymous BaseApiResponse subclass, then returns that subclass's asLiveData.
 * Login works differently: it goes through BaseApiResponseAndErrorData and overrides
 * parseCoreResponse, so a SecondRedirectUrlErrorData that arrives with the response is attached to
 * the returned UserInfo. All methods share one lazily created API proxy.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.api.BiometricApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.core.protocol.BaseUserInfoError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricLogin
import com.platform.usercenter.data.request.BiometricUnBind
import javax.inject.Inject
import retrofit2.Retrofit

class RemoteBiometricBindDataSource @Inject constructor(private val retrofit: Retrofit) {

    /**
     * The proxy is created on first access, so building this class does no Retrofit work; by lazy
     * then reuses the same instance for every later call.
     */
    private val mApi: BiometricApi by lazy { retrofit.create(BiometricApi::class.java) }

    /**
     * 生物识别解绑接口
     *
     * @param userToken 用户凭证
     */
    fun biometricUnBind(userToken: String): LiveData<CoreResponse<BiometricUnBind.Response>> {
        // The request object is built inside createCall rather than up front, so it is only made
        // when the base class invokes createCall.
        return object : BaseApiResponse<BiometricUnBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>> {
                val request = BiometricUnBind.Request(userToken)
                return mApi.biometricUnBind(request)
            }
        }.asLiveData()
    }

    /**
     * 检查绑定状态
     *
     * @param token 用户凭证
     */
    fun checkBindStatus(token: String): LiveData<CoreResponse<BiometricCheckBind.Response>>{
        return object : BaseApiResponse<BiometricCheckBind.Response>(){
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>> {
                return mApi.checkBindStatus(BiometricCheckBind.Request(token))
            }
        }.asLiveData()
    }

    /**
     * 生物识别绑定接口
     *
     * @param userToken    用户凭证
     * @param encryptLicense 已加密的许可证
     * @param encryptKey     已加密的密钥
     * @param iv           iv向量
     */
    fun biometricBind(
        encryptLicense: String, encryptKey: String,
        iv: String, userToken: String
    ): LiveData<CoreResponse<BiometricBind.Response>> {
        return object : BaseApiResponse<BiometricBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>> {
                // The arguments are positional, so their order here must match the
                // BiometricBind.Request constructor; all four are Strings, so a swap would still
                // compile.
                val request = BiometricBind.Request(
                    encryptLicense,
                    encryptKey,
                    iv,
                    userToken)
                return mApi.biometricBind(request)
            }
        }.asLiveData()
    }

    /**
     * 批量查询用户是否已绑定生物认证
     *
     * @param content 待查询数组
     */
    fun batchQueryBindStatus(content: Array<String>): LiveData<CoreResponse<BiometricBatchQueryBind.ResponseList>> {
        return object : BaseApiResponse<BiometricBatchQueryBind.ResponseList>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>> {
                val request = BiometricBatchQueryBind.Request(content)
                return mApi.batchQueryBindStatus(request)
            }
        }.asLiveData()
    }

    /**
     * 生物认证登录
     */
    fun biometricLogin(
        processToken: String,
        ticketNo: String,
        captchaCode: String,
        ivStr: String,
        encryptLicense: String,
        encryptKey: String,
        userId: String,
    ): LiveData<CoreResponse<UserInfo>> {
        // Unlike BaseApiResponse, this base class takes a response that carries both a result and
        // an error payload, and parseCoreResponse below reduces it to the plain
        // CoreResponse<UserInfo> that callers get.
        return object : BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> {
                // All seven values are Strings passed by position, so a reordering still compiles;
                // their order must match the BiometricLogin.Request constructor.
                val request = BiometricLogin.Request(
                        processToken,
                        ticketNo,
                        captchaCode,
                        ivStr,
                        encryptLicense,
                        encryptKey,
                        userId
                )
                return mApi.biometricLogin(request)
            }

            /**
             * Delegates to a BaseUserInfoError subclass, whose create turns the combined response
             * into CoreResponse<UserInfo>; a null response is passed to create unchanged.
             */
            override fun parseCoreResponse(response: CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>?): CoreResponse<UserInfo>? {
                return object : BaseUserInfoError<SecondRedirectUrlErrorData>() {
                    override fun errorData(
                        result: UserInfo,
                        error: SecondRedirectUrlErrorData
                    ): UserInfo {
                        // The error payload is stored on the same UserInfo object that is
                        // returned, so the caller reads the result and the redirect error data
                        // from one object.
                        result.mSecondRedirectUrlErrorData = error
                        return result
                    }
                }.create(response)
            }
        }.asLiveData()
    }
}
