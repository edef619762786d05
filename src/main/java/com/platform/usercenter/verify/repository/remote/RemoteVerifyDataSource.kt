/*
 * Sends real-name verification requests through the injected VerifyApi and returns each result as
 * LiveData. Each public method builds an anonymous BaseApiResponse or BaseApiResponseAndErrorData
 * subclass and returns its asLiveData(). In those subclasses, createCall packs the method's
 * arguments into a request bean and calls the matching VerifyApi method. The variants that carry
 * an error-data type also override parseCoreResponse, which turns the server's combined response
 * into a plain CoreResponse of the success type. The base classes decide when these hooks run.
 * mApi is the only shared state, and every createCall dereferences it with !!.
 */
package com.platform.usercenter.verify.repository.remote

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.verify.api.VerifyApi
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean

import javax.inject.Inject

/**
 * mApi is a nullable var, but each createCall uses mApi!!, so a null value throws a
 * NullPointerException when the call is created, not when this object is constructed.
 */
class RemoteVerifyDataSource @Inject constructor(var mApi: VerifyApi?) {
    /**
     * Sends the captcha ticket, user token, ID number, real name, width and height in a single
     * request, passing them unchanged. A server error payload of type AuthErrorData comes back
     * inside an AuthWithNameCardRes.
     */
    fun verifyWithNameCard(
        captchaTicket: String?,
        userToken: String?,
        idNumber: String?,
        realName: String?,
        width: String?,
        height: String?
    ): LiveData<CoreResponse<VerifyRealNameBean.AuthWithNameCardRes>> {
        return object :
            BaseApiResponseAndErrorData<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>>> {
                // The request is built inside createCall, so it captures this method's arguments
                // as they were at the time of the call.
                val request =
                    VerifyRealNameBean.Request(
                        captchaTicket, userToken, idNumber, realName, width,
                        height
                    )
                return mApi!!.verifyWithNameCard(request)
            }

            /**
             * Maps the response to a CoreResponse by the first rule that matches: success or
             * present data gives a success result, an error object gives an error result, and
             * anything else gives null.
             */
            override fun parseCoreResponse(response: CoreResponseAndError<VerifyRealNameBean.AuthWithNameCardRes, VerifyRealNameBean.AuthErrorData>?): CoreResponse<VerifyRealNameBean.AuthWithNameCardRes>? {
                // Either condition counts as success. For example, isSuccess=false with non-null
                // data still yields CoreResponse.success(data), and its isSuccess is then set back
                // to false. A null response fails both checks.
                if (response?.isSuccess == true || response?.data != null) {
                    val result: CoreResponse<VerifyRealNameBean.AuthWithNameCardRes> =
                        CoreResponse.success(response?.data)
                    if (response != null) {
                        // Copying the flag keeps the server's success state on the result, even
                        // when success was chosen only because data was present.
                        result.isSuccess = response.isSuccess
                    }
                    return result
                }
                if (response != null) {
                    if (response.error != null) {
                        // The error payload is placed on a fresh AuthWithNameCardRes so it can
                        // travel in a CoreResponse typed on the success class, together with the
                        // error code and message.
                        return if (response.error.errorData != null) {
                            val errorData = response.error.errorData
                            val res = VerifyRealNameBean.AuthWithNameCardRes()
                            res.errorData = errorData
                            CoreResponse.error(
                                response.error.code,
                                response.error.message, res
                            )
                        } else {
                            CoreResponse.error(
                                response.error.code,
                                response.error.message, null
                            )
                        }
                    }
                }
                // Reached when the response is null, or when it reports failure with no data and
                // no error object.
                return null
            }
        }.asLiveData()
    }

    /**
     * No parseCoreResponse override is needed here, because VerifyApi already returns a
     * CoreResponse of the status type, so the base class handles the result.
     */
    fun checkRealNameVerifyStatus(secondaryToken: String?): LiveData<CoreResponse<CheckUserVerifyStatusBean.UserVerifyStatusResponse>> {
        return object :
            BaseApiResponse<CheckUserVerifyStatusBean.UserVerifyStatusResponse>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<CheckUserVerifyStatusBean.UserVerifyStatusResponse>>> {
                return mApi!!.checkRealNameVerifyStatus(
                    CheckUserVerifyStatusBean.Request(
                        secondaryToken
                    )
                )
            }
        }.asLiveData()
    }

    /**
     * Follows the same flow as verifyWithNameCard, but sends a ticket number instead of the
     * captcha ticket and size values. Errors come back as AddRealNameInfoBean types.
     */
    fun addRealNameInfo(
        ticketNo: String?,
        userToken: String?,
        idNumber: String?,
        realName: String?
    ): LiveData<CoreResponse<AddRealNameInfoBean.AuthWithNameCardRes>> {
        return object :
            BaseApiResponseAndErrorData<AddRealNameInfoBean.AuthWithNameCardRes, AddRealNameInfoBean.AuthErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<AddRealNameInfoBean.AuthWithNameCardRes, AddRealNameInfoBean.AuthErrorData>>> {
                val request =
                    AddRealNameInfoBean.Request(
                        ticketNo, userToken, idNumber, realName
                    )
                return mApi!!.addRealNameInfo(request)
            }

            override fun parseCoreResponse(response: CoreResponseAndError<AddRealNameInfoBean.AuthWithNameCardRes, AddRealNameInfoBean.AuthErrorData>?): CoreResponse<AddRealNameInfoBean.AuthWithNameCardRes>? {
                // This uses the same success rule as verifyWithNameCard: isSuccess=false with data
                // present still produces a success object whose isSuccess is false.
                if (response?.isSuccess == true || response?.data != null) {
                    val result: CoreResponse<AddRealNameInfoBean.AuthWithNameCardRes> =
                        CoreResponse.success(response?.data)
                    if (response != null) {
                        result.isSuccess = response.isSuccess
                    }
                    return result
                }
                if (response != null) {
                    if (response.error != null) {
                        // The error payload is wrapped in a new
                        // AddRealNameInfoBean.AuthWithNameCardRes so callers can read it from the
                        // result's data.
                        return if (response.error.errorData != null) {
                            val errorData = response.error.errorData
                            val res = AddRealNameInfoBean.AuthWithNameCardRes()
                            res.errorData = errorData
                            CoreResponse.error(
                                response.error.code,
                                response.error.message, res
                            )
                        } else {
                            CoreResponse.error(
                                response.error.code,
                                response.error.message, null
                            )
                        }
                    }
                }
                // Null is returned for a null response, or for a failed response that has neither
                // data nor an error object.
                return null
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments. The request bean is built with its no-argument constructor, and the base
     * class handles the response unchanged.
     */
    fun authenticationConfigList(): LiveData<CoreResponse<AuthenticationConfigListBean.Result>> {
        return object :
            BaseApiResponse<AuthenticationConfigListBean.Result>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<AuthenticationConfigListBean.Result>>> {
                return mApi!!.authenticationConfigList(
                    AuthenticationConfigListBean.Request()
                )
            }
        }.asLiveData()
    }

    /**
     * 清除实名信息
     * @param ticketNo 工单号
     * @param userToken userToken
     * @return CoreResponse<ClearRealNameInfoBean.AuthRealNameDeleteResult>
     */
    fun clearRealNameInfo(
        ticketNo: String?,
        userToken: String?
    ): LiveData<CoreResponse<ClearRealNameInfoBean.AuthRealNameDeleteResult>> {
        // Sends the ticket number and user token. Server errors carry
        // ClearRealNameInfoBean.CaptchaErrorData.
        return object :
            BaseApiResponseAndErrorData<ClearRealNameInfoBean.AuthRealNameDeleteResult, ClearRealNameInfoBean.CaptchaErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<ClearRealNameInfoBean.AuthRealNameDeleteResult, ClearRealNameInfoBean.CaptchaErrorData>>> {
                val request =
                    ClearRealNameInfoBean.Request(
                        ticketNo, userToken
                    )
                return mApi!!.clearRealNameInfo(request)
            }

            /**
             * Here the parameter is declared non-null, so unlike the two earlier parsers this one
             * reads fields without null guards.
             */
            override fun parseCoreResponse(response: CoreResponseAndError<ClearRealNameInfoBean.AuthRealNameDeleteResult, ClearRealNameInfoBean.CaptchaErrorData>): CoreResponse<ClearRealNameInfoBean.AuthRealNameDeleteResult>? {
                // Success is chosen when the flag is true or data is present. For example,
                // isSuccess=false with data gives a success result whose isSuccess is copied back
                // as false.
                if (response.isSuccess || response.data != null) {
                    val result: CoreResponse<ClearRealNameInfoBean.AuthRealNameDeleteResult> =
                        CoreResponse.success(response.data)
                    result.isSuccess = response.isSuccess
                    return result
                }
                if (response.error != null) {
                    return if (response.error.errorData != null) {
                        val errorData = response.error.errorData
                        // CaptchaErrorData is wrapped in a fresh AuthRealNameDeleteResult so it
                        // reaches the caller through the result's data, along with the error code
                        // and message.
                        val res = ClearRealNameInfoBean.AuthRealNameDeleteResult()
                        res.errorData = errorData
                        CoreResponse.error(
                            response.error.code,
                            response.error.message, res
                        )
                    } else {
                        CoreResponse.error(
                            response.error.code,
                            response.error.message, null
                        )
                    }
                }
                // Null is returned when the response failed with no data and no error object.
                return null
            }
        }.asLiveData()
    }


    /**
     * 删除实名信息
     *
     * @return CoreResponse
     */
    fun deleteRealNameInfo(
        userToken: String?,
        realName: String?,
        idNumber: String?,
        captchaTicket: String?,
        width: String?,
        height: String?
    ): LiveData<CoreResponse<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>> {
        // Sends the user token, real name, ID number, captcha ticket, width and height as one
        // DeleteVerifyRealNameBean request. Errors carry
        // DeleteVerifyRealNameBean.CaptchaErrorData.
        return object :
            BaseApiResponseAndErrorData<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, DeleteVerifyRealNameBean.CaptchaErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, DeleteVerifyRealNameBean.CaptchaErrorData>>> {
                val request =
                    DeleteVerifyRealNameBean.Request(
                        userToken, realName, idNumber, captchaTicket, width, height
                    )
                return mApi!!.deleteRealNameInfo(request)
            }

            /**
             * Like the clearRealNameInfo parser, this one takes a non-null response and applies
             * the same order: success or data first, then error, then null.
             */
            override fun parseCoreResponse(response: CoreResponseAndError<DeleteVerifyRealNameBean.AuthRealNameDeleteResult, DeleteVerifyRealNameBean.CaptchaErrorData>): CoreResponse<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>? {
                // Data alone is enough for success. isSuccess=false with non-null data returns a
                // success object whose isSuccess stays false.
                if (response.isSuccess || response.data != null) {
                    val result: CoreResponse<DeleteVerifyRealNameBean.AuthRealNameDeleteResult> =
                        CoreResponse.success(response.data)
                    result.isSuccess = response.isSuccess
                    return result
                }
                if (response.error != null) {
                    return if (response.error.errorData != null) {
                        val errorData = response.error.errorData
                        // The error payload goes into a new AuthRealNameDeleteResult so it can
                        // ride on CoreResponse.error next to the code and message.
                        val res = DeleteVerifyRealNameBean.AuthRealNameDeleteResult()
                        res.errorData = errorData
                        CoreResponse.error(
                            response.error.code,
                            response.error.message, res
                        )
                    } else {
                        CoreResponse.error(
                            response.error.code,
                            response.error.message, null
                        )
                    }
                }
                // Null is returned when none of the success, data or error cases apply.
                return null
            }
        }.asLiveData()
    }
}
