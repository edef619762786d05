/*
 * Sends account requests over a binder to the account service, returns each answer through an
 * AcCallback, and keeps small caches in a content provider of the host package. doRequestIpc gets
 * the binder, registers an AcInnerCallbackWrapper, can record a trace span, serializes the basic
 * info into the request and hands a RequestIpcReceiver to execute. That receiver later answers the
 * callback, or, when the remote side asks for a page, comes back through jump with itself as the
 * receiver. The cache helpers go through invokeFileProvider, which acquires a client for
 * providerUri, runs a LOAD, SAVE or CLEAR_CACHE call and releases the client. Cached auth is tied
 * to a saved token hash, so getLatestAuth can drop it once the account's hash differs.
 */
package com.platform.usercenter.common.util

import android.app.Activity
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import android.os.ResultReceiver

import com.calnotec.AccountStatusProvider
import com.calnotec.AcOldNetwork
import com.calnotec.AmsBinderProvider
import com.calnotec.SpFactory
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.IdTokenPayload
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.TraceLogBean
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.account.ams.trace.Chain
import com.platform.usercenter.common.data.AcTokenHash
import com.platform.usercenter.tools.json.JsonUtil

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * Holds no mutable state of its own; results leave only through callbacks or return values.
 */
internal object AcRequestHelper {

    internal const val TAG = "AcRequestHelper"

    /**
     * Entry point used by RequestIpcReceiver when the remote side asks for a page; each failure
     * below is reported through callback.
     */
    fun <R> jump(
        contextRef: WeakReference<Context>?,
        intent: Intent?,
        ipcReceiver: RequestIpcReceiver<R>,
        callback: AcCallback<AcApiResponse<R>>
    ) {
        jumpIntent(contextRef, intent, ipcReceiver, callback)
    }

    private fun <R> jumpIntent(
        contextRef: WeakReference<Context>?,
        intent: Intent?,
        ipcReceiver: RequestIpcReceiver<R>,
        callback: AcCallback<AcApiResponse<R>>
    ) {
        // Without an intent there is nothing to start, so ERROR_JUMP_INTENT_NULL is reported and
        // the method stops.
        if (intent == null) {
            AcLogUtil.e(TAG, "jumpIntent failed: intent is null")
            callback.call(
                AcApiResponse(
                    ResponseEnum.ERROR_JUMP_INTENT_NULL.code, ResponseEnum.ERROR_JUMP_INTENT_NULL.remark
                )
            )
            return
        }

        // The context is held weakly; once it has been collected the page cannot be opened, and
        // ERROR_JUMP_CONTEXT_ERROR is reported.
        val context = contextRef?.get()
        if (context == null) {
            AcLogUtil.e(TAG, "jumpIntent failed:context is null")
            callback.call(
                AcApiResponse(
                    ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.code, ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.remark
                )
            )
            return
        }

        // From an Activity the page starts only while AcProcessForegroundMonitor reports the
        // process in the foreground; otherwise ERROR_JUMP_IN_BACKGROUND is reported and no page
        // opens.
        if (context is Activity) {
            val fg = AcProcessForegroundMonitor.getInstance().isForeground()
            AcLogUtil.i(TAG, "jumpIntent isForeground: $fg")
            if (fg) {
                // Round-trip through a Parcel so the intent carries a plain ResultReceiver proxy
                val data = Parcel.obtain()
                ipcReceiver.writeToParcel(data, 0)
                data.setDataPosition(0)
                val receiver = ResultReceiver.CREATOR.createFromParcel(data)
                data.recycle()
                // The started page sends its result through this receiver, which lands in
                // ipcReceiver.onReceiveResult and so reaches callback the same way as a direct IPC
                // answer.
                intent.putExtra("KEY_RESULT_RECEIVER", receiver)
                try {
                    context.startActivity(intent)
                } catch (t: Throwable) {
                    AcLogUtil.e(TAG, "jumpIntent error", t)
                    callback.call(
                        AcApiResponse(
                            ResponseEnum.ERROR_JUMP_UNKNOWN.code, ResponseEnum.ERROR_JUMP_UNKNOWN.remark
                        )
                    )
                }
            } else {
                callback.call(
                    AcApiResponse(
                        ResponseEnum.ERROR_JUMP_IN_BACKGROUND.code, ResponseEnum.ERROR_JUMP_IN_BACKGROUND.remark
                    )
                )
            }
        } else {
            AcLogUtil.e(TAG, "jumpIntent in newTask: context is not Activity")
            // Android requires NEW_TASK to start an activity from a non-Activity context; this
            // path has no foreground check.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val data = Parcel.obtain()
            ipcReceiver.writeToParcel(data, 0)
            data.setDataPosition(0)
            val receiver = ResultReceiver.CREATOR.createFromParcel(data)
            data.recycle()
            intent.putExtra("KEY_RESULT_RECEIVER", receiver)
            try {
                context.startActivity(intent)
            } catch (t: Throwable) {
                AcLogUtil.e(TAG, "jumpIntent error", t)
                callback.call(
                    AcApiResponse(
                        ResponseEnum.ERROR_JUMP_UNKNOWN.code, ResponseEnum.ERROR_JUMP_UNKNOWN.remark
                    )
                )
            }
        }
    }

    /**
     * Plain request with jumping and tracing both off, so a -32001 answer ends as
     * ERROR_JUMP_CONTEXT_ERROR instead of opening a page.
     */
    @JvmStatic
    fun <R> requestIpc(
        context: Context,
        ipcRequest: IpcRequest,
        basicInfoBean: BasicInfoBean,
        typeBean: Class<R>,
        traceId: String,
        callback: AcCallback<AcApiResponse<R>>,
    ) {
        doRequestIpc(
            false, context, WeakReference(context), ipcRequest, basicInfoBean, typeBean, traceId, false, callback
        )
    }

    /**
     * needJump decides whether a -32001 answer opens a page through contextRef; traceEnabled adds
     * spans to the chain of traceId when one exists. Failures before the call are reported here,
     * later answers by RequestIpcReceiver.
     */
    @JvmStatic
    fun <R> doRequestIpc(
        needJump: Boolean,
        context: Context,
        contextRef: WeakReference<Context>,
        ipcRequest: IpcRequest,
        basicInfoBean: BasicInfoBean,
        clazz: Class<R>,
        traceId: String,
        traceEnabled: Boolean,
        callback: AcCallback<AcApiResponse<R>>,
    ) {
        // The application context is used for the binder, trace and receiver, so the receiver,
        // which outlives this call, keeps the caller's context only through the weak contextRef.
        val appContext = context.applicationContext
        // Start time of the request span; its end time is taken when the span is added.
        val now = System.currentTimeMillis()
        val binder = AmsBinderProvider.getBinder(appContext, traceId)
        // A missing or dead binder fails at once with REMOTE_UNKNOWN_ERROR, before any wrapper is
        // registered.
        if (binder == null || !binder.asBinder().isBinderAlive) {
            AcLogUtil.e(TAG, "request error: binder is null, traceId: $traceId")
            callback.call(
                AcApiResponse(
                    ResponseEnum.REMOTE_UNKNOWN_ERROR.code, "require binder is null"
                )
            )
            return
        }
        // The cast drops R so the wrapper fits AcCallback<Any>; it is registered before execute
        // and unregistered by RequestIpcReceiver once a result arrives.
        @Suppress("UNCHECKED_CAST")
        val wrapper = AcInnerCallbackWrapper(traceId, (callback as Any) as AcCallback<Any>)
        AmsBinderProvider.registerCallback(wrapper)
        val chain: Chain? = AcChainManager.getChain(traceId)
        // The span is added only with tracing on and a chain already created for this traceId;
        // otherwise basicInfoBean goes out without traceInfo.
        if (traceEnabled && chain != null) {
            chain.add(
                appContext,
                LinkedHashMap(),
                now,
                System.currentTimeMillis(),
                "AcRequestHelper_requestIpc",
                null,
                AcTraceHelper.mapOfIpcRequest(
                    ipcRequest.requestType, AcJsonUtils.toJson(basicInfoBean), ipcRequest.paramsJson ?: ""
                ).toString(),
                null
            )
            // The span id must be set on basicInfoBean before setBasicInfo below serializes it, or the
            // remote side would not get the trace link.
            basicInfoBean.traceInfo = TraceLogBean(chain.curLogSpanId)
        }
        ipcRequest.setBasicInfo(AcJsonUtils.toJson(basicInfoBean))
        try {
            // The receiver carries everything needed to finish the request later: callback,
            // wrapper, chain, result class and the jump settings.
            val receiver = RequestIpcReceiver(
                appContext,
                traceEnabled,
                chain,
                ipcRequest,
                wrapper,
                clazz,
                traceId,
                callback,
                needJump,
                contextRef
            )
            binder.execute(ipcRequest, receiver)
        } catch (t: Throwable) {
            // DeadObjectException means the service died between the alive check and the call,
            // reported as REMOTE_SERVICE_DEAD; any other throwable becomes REMOTE_UNKNOWN_ERROR
            // with t.toString() as message.
            if (t is DeadObjectException) {
                AcLogUtil.e(TAG, "request error: binder is dead, traceId: $traceId")
                callback.call(
                    AcApiResponse(
                        ResponseEnum.REMOTE_SERVICE_DEAD.code, ResponseEnum.REMOTE_SERVICE_DEAD.remark
                    )
                )
            } else {
                AcLogUtil.e(TAG, "request error: $t, traceId: $traceId")
                callback.call(
                    AcApiResponse(
                        ResponseEnum.REMOTE_UNKNOWN_ERROR.code, t.toString()
                    )
                )
            }
        }
    }

    /**
     * Runs for every IPC result; a non-empty KEY_SDK_CONFIG is stored under SP_KEY_SDK_CONFIG in
     * sdkCommonSp, and a missing or empty one leaves the stored value unchanged.
     */
    fun saveSdkConfig(context: Context, resultData: Bundle) {
        val sdkConfig = resultData.getString(
            "KEY_SDK_CONFIG", ""
        )
        if (!sdkConfig.isNullOrEmpty()) {
            SpFactory.getSp(context, "sdkCommonSp").putValue("SP_KEY_SDK_CONFIG", sdkConfig)
        } else {
            AcLogUtil.e(TAG, "no sdk config")
        }
    }

    /**
     * Returns the provider's EXTRA_RESULT; false when no client was acquired, the provider
     * returned no bundle, or any throwable was raised.
     */
    @JvmStatic
    fun clearCache(context: Context, fileName: String, key: String?, mustEncrypted: Boolean): Boolean {
        try {
            return invokeFileProvider(context) {
                val result: Boolean
                if (it == null) {
                    result = false
                    AcLogUtil.e(TAG, "clear file $fileName failed: provider is null")
                } else {
                    val extras = Bundle()
                    // The key is sent only when given; clearAuth clears AuthLocal without a key
                    // and the hash file with one.
                    if (key != null) {
                        extras.putString("EXTRA_SP_KEY", key)
                    }
                    extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
                    val bundleResult = it.call("CLEAR_CACHE", fileName, extras)
                    result = bundleResult?.getBoolean("EXTRA_RESULT") ?: false
                    AcLogUtil.i(TAG, "clear file $fileName $result")
                }
                return@invokeFileProvider  result
            };
        } catch (t: Throwable) {
            AcLogUtil.e(TAG, "clearCache error: $t")
            return false
        }
    }

    /**
     * Auth is cached unencrypted in AuthLocal under the appId as key.
     */
    fun loadAuthResponse(context: Context, appId: String): AuthResponse? {
        return loadCache(context, "AuthLocal", appId, AuthResponse::class.java, false)
    }

    /**
     * Returns null when no client was acquired, nothing is stored, the JSON does not map to clazz,
     * or any throwable was raised.
     */
    @JvmStatic
    fun <T> loadCache(context: Context, fileName: String, key: String, clazz: Class<T>, mustEncrypted: Boolean): T? {
        try {
            return invokeFileProvider(context) { client: ContentProviderClient? ->
                val extras = Bundle()
                extras.putString("EXTRA_SP_KEY", key)
                extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
                val callResult =
                    client?.call(
                        "LOAD",
                        fileName,
                        extras
                    )
                val content = callResult?.getString("EXTRA_RESULT")
                // Both a missing result and an empty string count as nothing cached.
                if (content.isNullOrEmpty()) {
                    AcLogUtil.e(TAG, "load cache $fileName , content is null")
                    return@invokeFileProvider null
                } else {
                    val bean: T?  = JsonUtil.stringToClass(content, clazz)
                    AcLogUtil.i(TAG, "load cache $fileName finish, bean is null? ${bean == null}")
                    return@invokeFileProvider bean
                }
            }
        } catch (t: Throwable) {
            AcLogUtil.e(TAG, "load cache $fileName error:", t)
        }
        return null
    }

    /**
     * The argument order (key before fileName) differs from loadCache. Returns true only when the
     * provider answered EXTRA_RESULT true.
     */
    @JvmStatic
    fun saveCache(context: Context, cacheObj: Any, key: String, fileName: String, mustEncrypted: Boolean): Boolean {
        var saved = false
        var msg = ""
        try {
            val bean = JsonUtil.toJson(cacheObj)
            // The lambda reports through the captured saved and msg, since the value returned by
            // invokeFileProvider is not used here.
            invokeFileProvider(context) { client ->
                val extras = Bundle()
                extras.putString("EXTRA_SP_KEY", key)
                extras.putString("EXTRA_SP_VALUE", bean)
                extras.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)
                // With a null client no call is made, saved stays false and msg becomes the provider
                // error text.
                val callResult = client?.call("SAVE", fileName, extras)
                saved = callResult?.getBoolean("EXTRA_RESULT") ?: false
                msg = if (saved) {
                    "write $fileName success!"
                } else {
                    "write $fileName error: Call provider error!"
                }
            }
            AcLogUtil.i(TAG, msg)
        } catch (t: Throwable) {
            msg = "write $fileName error"
            AcLogUtil.e(TAG, "$msg:", t)
        }

        return saved
    }


    fun providerUri(context: Context): String {
        return "content://${AcEnvUtil.getPkgName(context)}.account.ams.AcAccountSDKInitProvider"
    }

    @JvmStatic
    @Suppress("unused")
    fun saveAuthResponse(context: Context, authResponse: AuthResponse, appId: String) {

        // A missing id is filled from the id token payload before caching, so the stored copy
        // carries it.
        if (authResponse.id.isNullOrEmpty()) {
            parseIdToken(authResponse)
        }

        val tokenHash = AccountStatusProvider.getTokenHashValue(context)
        // A hash of 0 counts as unavailable: nothing is saved and any older saved hash stays;
        // getLatestAuth skips the comparison in the same case.
        if (tokenHash != 0) {
            val cTokenHash = AcTokenHash(tokenHash)
            saveCache(context, cTokenHash, SP_KEY_CACHE_HASH_VALUE, "settings_token_hash_file", false)
        }
        // The auth is saved whatever happened with the hash.
        saveCache(context, authResponse, appId, "AuthLocal", false)
    }

    /**
     * Key of the AcTokenHash in settings_token_hash_file, shared by saveAuthResponse,
     * getLatestAuth and clearAuth.
     */
    private const val SP_KEY_CACHE_HASH_VALUE = "settings_token_hash_value"

    /**
     * The cached auth of appId, or null when none is cached or when the account app's token hash
     * no longer matches the one saved with it (the sign-in changed since); a stale one is cleared.
     */
    @JvmStatic
    fun getLatestAuth(context: Context, appId: String): AuthResponse? {
        // Example: saved hash 42 and current 57 clear everything and return null; a null saved
        // hash or a current value of 0 skips the check and returns the cached auth.
        val saved = loadCache(
            context, "settings_token_hash_file", SP_KEY_CACHE_HASH_VALUE, AcTokenHash::class.java, false
        )
        val current = AccountStatusProvider.getTokenHashValue(context)
        if (saved != null && current != 0 && saved.tokenHash != current) {
            AcLogUtil.i(TAG, "getLatestAuth: token hash changed, cached auth dropped")
            clearAuth(context)
            return null
        }
        return loadAuthResponse(context, appId)
    }

    /** The server reports the sign-in expired: the cached auth and logged state are dropped. */
    @JvmStatic
    fun accountStateHandle(context: Context) {
        clearAuth(context)
    }

    @JvmStatic
    @Suppress("unused")
    fun clearAuth(context: Context) {
        // Each clearCache result is ignored; the network instance is reset and spLogged cleared
        // even if the provider calls fail.
        clearCache(context, "AuthLocal", null, false);
        clearCache(context, "settings_token_hash_file", SP_KEY_CACHE_HASH_VALUE, false);
        val netInstance = AcOldNetwork.getInstance(context)
        netInstance.reset();
        SpFactory.getSp(context, "spLogged").clear(null)
    }

    /**
     * Takes the second dot-separated segment of idToken (for a.b.c that is b), base64-decodes it
     * to JSON and maps it to IdTokenPayload. The fields are copied whenever the payload parses,
     * but true is returned only for a non-empty ssoid.
     */
    @JvmStatic
    fun parseIdToken(authResponse: AuthResponse): Boolean {
        val splits = authResponse.idToken.split(".")
        val base64JsonString = splits[1]
        val json = AcBase64Helper.base64Decode(base64JsonString)
        val payloadClass = AcJsonUtils.stringToClass(json, IdTokenPayload::class.java)
        val valid = !(payloadClass == null || payloadClass.ssoid.isNullOrEmpty())
        if (payloadClass != null) {
            authResponse.id = payloadClass.ssoid
            authResponse.idc = payloadClass.idc
            authResponse.brand = payloadClass.brand
            authResponse.country = payloadClass.country
        }
        AcLogUtil.i(TAG, "parseIdToken $valid!!")
        return valid
    }

    /**
     * A failed acquire is only logged and function still runs with a null client, so each caller
     * must handle null; function's result is returned unchanged after the client is released.
     */
    private fun  <T> invokeFileProvider(context: Context, function: (client: ContentProviderClient?) -> T): T {
        var client: ContentProviderClient? = null
        try {
            val uri = Uri.parse(providerUri(context))
            // Returns null when no provider matches the authority; an unstable client lets a dying
            // provider process surface as call exceptions.
            client = context.contentResolver.acquireUnstableContentProviderClient(uri)
        } catch (t: Throwable) {
            AcLogUtil.e(TAG, "invokeFileProvider error:", t)
        }
        val result = function.invoke(client)
        if (client != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                client.release()
            } else {
                client.release()
            }
        } else {
            AcLogUtil.e(TAG, "invokeFileProvider is null")
        }
        return result;
    }

}
