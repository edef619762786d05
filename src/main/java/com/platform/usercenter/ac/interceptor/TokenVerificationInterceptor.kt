/*
 * Inspects each HTTP response after the call proceeds. Unless the request carried token_ignore set
 * to true, a JSON body is parsed as CoreResponse. If its code or its nested error code is a token
 * failure, both messages are blanked, the re-serialized body replaces the original, and true is
 * posted on the token_expired event channel. A body that is not JSON is traced as a protocol
 * failure. Any exception leaves the original response unchanged.
 */
package com.platform.usercenter.ac.interceptor

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.bus.LiveEventBus
import com.platform.usercenter.data.CoreTechnologyTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

private const val TAG = "TokenVerificationInterceptor"
private const val SUFFIX = "}"
private const val PREFIX = "{"
private const val SSO_TOKEN_EXPIRED = 3041
private const val SSO_TOKEN_NOT_EXIST = 3040
private const val SSO_USERID_NOT_EXISTS = 3031
private const val RESULT_ERROR_USER_TOKEN_EXPIRED = 12423
private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

private const val KEY_TOKEN_IGNORE_HEADER = "token_ignore"
private const val TOKEN_EXPIRED = "token_expired"

class TokenVerificationInterceptor : Interceptor {
    private val UTF8 = StandardCharsets.UTF_8
    /**
     * Folds the top-level code and the nested error code into the incoming flag. Starting from
     * false, code 0 with error code 3041 returns true.
     */
    private fun interceptApiResponse(apiResponse: CoreResponse<*>?, isTokenInValidate: Boolean): Boolean {
        var isTokenInValidate = isTokenInValidate
        if (apiResponse != null) {
            if (isTokenInvalidate(apiResponse.code)) {
                isTokenInValidate = true
            }
            if (apiResponse.error != null && isTokenInvalidate(apiResponse.error.code)) {
                isTokenInValidate = true
            }
        }
        return isTokenInValidate
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val ignoreToken: String?
        val request = chain.request()
        // The header is read before proceeding; toBoolean accepts "true" in any letter case, and
        // any other value or no header means the body is checked.
        ignoreToken = request.headers["token_ignore"]
        val response = chain.proceed(request)
        if (ignoreToken != null && ignoreToken.toBoolean()) {
            request.newBuilder()
                    .removeHeader("token_ignore")
                    .build()
            return response
        }
        val source = checkNotNull(response.body).source()
        // The whole body is buffered and a clone is read, so the original source stays unconsumed
        // and the caller can still read the body.
        source.request(java.lang.Long.MAX_VALUE)
        val buffer = source.buffer.clone()
        val respBody = buffer.readString(UTF8!!)
        try {
            val gson = Gson()
            // This check does not trim, so a body with leading or trailing whitespace is treated
            // as non-JSON and traced.
            if (!respBody.startsWith("{") || !respBody.endsWith("}")) {
                throw JsonSyntaxException("data is not json")
            }
            val apiResponse = gson.fromJson(respBody, CoreResponse::class.java)
            if (interceptApiResponse(apiResponse, false)) {
                apiResponse.message = ""
                apiResponse.error?.message = ""
                // The replacement body always uses the fixed JSON UTF-8 media type, whatever the
                // original content type was.
                val body = ResponseBody.create(MEDIA_TYPE, gson.toJson(apiResponse))
                LiveEventBus.get().with("token_expired")!!.postValue(true)
                UCLogUtil.e("TokenVerificationInterceptor", "uc expired")
                return response.newBuilder().body(body).build()
            }
        } catch (e: Exception) {
            val path = request.url.encodedPath
            if (e is JsonSyntaxException) {
                AutoTrace.get().upload(CoreTechnologyTrace.protocolFail(path, "TokenVerificationInterceptor"))
            }
            UCLogUtil.e("TokenVerificationInterceptor", "error is " + e.message + " url = " + path)
        }
        return response
    }

    /**
     * True only for 3031, 3040, 3041 or 12423.
     */
    private fun isTokenInvalidate(code: Int): Boolean {
        return SSO_USERID_NOT_EXISTS == code || SSO_TOKEN_NOT_EXIST == code || SSO_TOKEN_EXPIRED == code || RESULT_ERROR_USER_TOKEN_EXPIRED == code
    }
}
