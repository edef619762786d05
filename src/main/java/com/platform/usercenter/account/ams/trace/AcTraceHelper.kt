/*
 * Builds and sends telemetry for the account SDK. networkErrorTrace and binderDepthTrace fetch the
 * trace uploader from AcAccountManager and upload a flat string map of error details. The mapOf*
 * methods return small maps describing requests, responses and tokens. Token values and the auth
 * code never enter these maps directly, because presenceOf reduces each one to "empty" or "not
 * empty". Several maps record the id of the thread that builds them, and nothing is kept between
 * calls.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.ITraceUploader
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.oauth.beans.AcOAuthResult
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcDateUtils
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil

import kotlin.jvm.JvmStatic

object AcTraceHelper {
    private const val AUTH_LOG_TAG = "100"
    private const val AUTH_EVENT_ID = "100000"
    private const val TECH_LOG_TAG = "106"
    private const val TAG = "TraceHelper"
    /**
     * Public constants. Of the three, only TRACE_SYSTEM_ID is used here, as the first argument of
     * each upload.
     */
    const val TRACE_SYSTEM_ID = "3012"
    const val TRACE_SYSTEM_KEY = "2130"
    const val TRACE_SYSTEM_SECRET = "YOUR_TRACE_SYSTEM_SECRET"

    @JvmStatic
    fun networkErrorTrace(
        bizAppId: String,
        bizAppKey: String,
        methodId: String,
        params: String,
        host: String,
        pkgName: String,
        pkgVersion: String,
        timestamp: Long,
        errorCode: Int,
        message: String,
        traceId: String) {
        // The lookup and the upload sit inside one try, so an exception from the uploader or from
        // building the map is logged with the trace id and does not reach the caller.
        try {
            // A null uploader drops the event: the code, message and trace id are logged and the
            // method returns early.
            val traceUploader: ITraceUploader? = AcAccountManager.getTraceUploader()
            if (traceUploader == null) {
                AcLogUtil.e(TAG,"networkErrorTrace fail! uploader is null, code: $errorCode, message: $message, traceId: $traceId")
                return
            }
            // Filed under the tech log tag with a fixed event name. The timestamp is formatted as
            // a date string, and the sdk version is read at call time rather than passed in.
            traceUploader.upload(
                TRACE_SYSTEM_ID,
                TECH_LOG_TAG,
                "AccountSdk_network",
                mutableMapOf(
                    "bizAppId" to bizAppId,
                    "bizAppKey" to bizAppKey,
                    "method_id" to methodId,
                    "params" to params,
                    "host" to host,
                    "pkgName" to pkgName,
                    "pkgVersion" to pkgVersion,
                    "sdkVersion" to AcAppHelper.getSdkVersionName(),
                    "timeStamp" to AcDateUtils.toDateString(timestamp),
                    "code" to errorCode.toString(),
                    "message" to message,
                    "sdk_trace_id" to traceId
                )
            )
            AcLogUtil.i(TAG,"networkErrorTrace upload, code: $errorCode, message: $message, traceId: $traceId")
        } catch (e: Exception) {
            AcLogUtil.e(TAG,"networkErrorTrace upload failed, traceId: $traceId")
        }
    }

    /**
     * Sends the same record shape as networkErrorTrace, minus params and host, filed under the
     * auth tag and event id with method_id fixed to binder_depth. There is no try/catch here, so
     * exceptions from the uploader propagate to the caller.
     */
    fun binderDepthTrace(
        bizAppId: String,
        bizAppKey: String,
        pkgName: String,
        pkgVersion: String,
        timestamp: Long,
        errorCode: Int,
        message: String,
        traceId: String) {
        val traceUploader: ITraceUploader? = AcAccountManager.getTraceUploader()
        if (traceUploader == null) {
            AcLogUtil.e(TAG,"binderDepthTrace fail! uploader is null, code: $errorCode, message: $message, traceId: $traceId")
            return
        }
        traceUploader.upload(
            TRACE_SYSTEM_ID,
            AUTH_LOG_TAG,
            AUTH_EVENT_ID,
            mutableMapOf(
                "bizAppId" to bizAppId,
                "bizAppKey" to bizAppKey,
                "method_id" to "binder_depth",
                "pkgName" to pkgName,
                "pkgVersion" to pkgVersion,
                "sdkVersion" to AcAppHelper.getSdkVersionName(),
                "timeStamp" to AcDateUtils.toDateString(timestamp),
                "code" to errorCode.toString(),
                "message" to message,
                "sdk_trace_id" to traceId
            )
        )
        AcLogUtil.i(TAG,"binderDepthTrace upload, code: $errorCode, message: $message, traceId: $traceId")
    }

    @JvmStatic
    fun createTraceId(): String {
        // Each call delegates to AcAppHelper.getUuid for a new id string.
        return AcAppHelper.getUuid()
    }

    @JvmStatic
    fun mapOfOAuthRequest(context: Context): Map<String, Any> {
        // Values have mixed types (threadId is the Long from Thread.id), hence the Map<String,
        // Any> return type.
        return mutableMapOf(
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "appVersion" to AcEnvUtil.getPkgVersion(context),
            "sdkVersion" to AcAppHelper.getSdkVersionName()
        )
    }

    @JvmStatic
    fun mapOfNetResponse(
        host: String,
        code: Int,
        message: String?): Map<String, Any> {
        // The code is stored as a string here, whereas mapOfOAuthResponse and mapOfBizResponse
        // store it unconverted.
        return mutableMapOf<String, Any>(
            "host" to host,
            "code" to code.toString()
        ).apply {
            // A null message leaves the key out entirely rather than storing a placeholder.
            if (message != null) put("message", message)
        }
    }

    @JvmStatic
    fun mapOfOAuthResponse(
        context: Context,
        bizAppId: String,
        bizAppKey: String,
        response: AcApiResponse<*>): Map<String, Any> {
        // A null msg becomes "", so that key is always present, and code keeps the type of
        // response.code.
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "code" to response.code,
            "msg" to (response.msg ?: "")
        )
    }

    @JvmStatic
    fun mapOfOAuthResult(
        response: AcApiResponse<AcOAuthResult>): Map<String, Any> {
        // Only whether an auth code exists is recorded. A response with null data yields an empty
        // map.
        if (response.data != null) {
            return mapOf(
                "ac" to presenceOf(response.data.authCode)
            )
        }
        return mapOf()
    }

    fun mapOfAccountToken(token: AcAccountToken?): Map<String, String> {
        // A null token gives an empty map. The access token is reduced to presence, while deviceId
        // is copied as is.
        return if (token != null) {
            mutableMapOf(
                "at" to presenceOf(token.accessToken),
                "dd" to token.deviceId
            )
        } else {
            mapOf()
        }
    }

    fun mapOfAuthResponse(response: AuthResponse?): Map<String, String> {
        return if (response != null) {
            // The three tokens go through presenceOf, and pkgSign, deviceId and host are copied
            // verbatim. The four numeric fields become strings; for example, an empty idToken
            // gives "it" to "empty".
            mutableMapOf(
                "it" to presenceOf(response.idToken),
                "at" to presenceOf(response.accessToken),
                "rt" to presenceOf(response.refreshToken),
                "ps" to response.pkgSign,
                "dd" to response.deviceId,
                "ht" to response.host,
                "rfe" to response.refreshTokenExp.toString(),
                "rfad" to response.refreshTokenRfAdv.toString(),
                "ace" to response.accessTokenExp.toString(),
                "acad" to response.accessTokenRfAdv.toString()
            )
        } else {
            mapOf()
        }
    }

    fun mapOfBizRequest(
        bizAppId: String,
        bizAppKey: String): Map<String, Any> {
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id
        )
    }

    fun mapOfBizResponse(
        bizAppId: String,
        bizAppKey: String,
        code: Int,
        message: String?): Map<String, Any> {
        // The code is stored as an Int, and a null message omits the key.
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "code" to code
        ).apply {
            if (message != null) put("message", message)
        }
    }

    fun mapOfIpcRequest(
        requestType: Int,
        basicInfo: String,
        paramsJson: String?): Map<String, String> {
        // Here null gives "empty", but any non-null paramsJson, even "", gives "not empty", unlike
        // presenceOf, which also treats "" as empty.
        return mutableMapOf(
            "requestType" to requestType.toString(),
            "basicInfo" to basicInfo,
            "paramsJson" to (paramsJson?.let { "not empty" } ?: "empty")
        )
    }

    fun mapOfIpcResponse(
        requestType: Int,
        code: Int,
        message: String?): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "requestType" to requestType.toString(),
            "code" to code.toString()
        ).apply {
            if (message != null) put("message", message)
        }
    }

    fun mapOfNetRequest(bizAppId: String, bizAppKey: String, host: String): Map<String, Any> {
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "host" to host
        )
    }

    fun mapOfRefreshResponse(response: AcRefreshTokenResponse?): Map<String, String> {
        // There are three outcomes: a null response gives an empty map; a response with no
        // v3TokenResp gives the single entry token=empty; otherwise presence flags are recorded
        // for the id, access and refresh tokens.
        return if (response != null) {
            if (response.v3TokenResp == null) {
                mutableMapOf("token" to "empty")
            } else {
                mutableMapOf(
                    "it" to presenceOf(response.v3TokenResp?.idToken),
                    "at" to presenceOf(response.v3TokenResp.accessToken),
                    "rt" to presenceOf(response.v3TokenResp.refreshToken)
                )
            }
        } else {
            mapOf()
        }
    }

    fun mapOfRequireBinder(isSuccess: Boolean, message: String?): Map<String, String> {
        // A null message is stored as "", so both keys are always present.
        return mutableMapOf(
            "isSuccess" to isSuccess.toString(),
            "message" to (message ?: "")
        )
    }

    private fun presenceOf(value: String?): String {
        // Both null and "" map to "empty", while a value such as "abc" maps to "not empty".
        return if (value.isNullOrEmpty()) "empty" else "not empty"
    }
}
