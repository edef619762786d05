/*
 * Finds a content provider by a fixed authority and gets a remote binder from it through a
 * provider call, caching the binder, whether the provider exists and its package in process-wide
 * fields. getBinder reuses the cached binder while it is alive and otherwise runs requireBinder,
 * which links a shared death recipient to the new binder. When that binder dies, onBinderDied
 * resets all three cached fields, traces and answers every registered callback with a
 * remote-service-dead response, then empties the list.
 */
package com.calnotec

import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder.DeathRecipient

import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.IAmsBinder
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcLogUtil

internal object AmsBinderProvider {
    /**
     * Cached remote interface, cleared on a failed provider call, an exception or binder death so
     * the next getBinder asks the provider again.
     */
    private var binder: IAmsBinder? = null
    /**
     * Null means not yet resolved, so isProviderExist queries the package manager again.
     */
    private var providerExists: Boolean? = null
    private var providerPackage: String? = null
    private const val TAG = "BinderProvider"
    private var deathRecipient: DeathRecipient? = null
    /**
     * Callbacks waiting for binder death; each one is answered by onBinderDied and then dropped.
     */
    private val callbacks = ArrayList<AcInnerCallbackWrapper>()
    private const val AUTHORITIES = "com.platform.usercenter.account.ams.provider"
    fun getBinder(context: Context, traceId: String): IAmsBinder? {
        val currentBinder = binder
        // A binder whose process has died fails isBinderAlive, so it is replaced instead of
        // returned.
        if (currentBinder != null && currentBinder.asBinder().isBinderAlive) {
            // 如果 binder alive，直接就返回了
            return currentBinder
        }
        return requireBinder(context, traceId)
    }

    fun isProviderExist(context: Context): Boolean {
        val cached = providerExists
        if (cached != null) {
            return cached
        }
        val start = System.currentTimeMillis()
        val resolveContentProvider: ProviderInfo?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later take a ComponentInfoFlags object, older releases the int overload,
            // both with no flags set.
            val f = PackageManager.ComponentInfoFlags.of(0)
            resolveContentProvider =
                context.packageManager.resolveContentProvider(
                    AUTHORITIES,
                    f,
                )
        } else {
            resolveContentProvider =
                context.packageManager.resolveContentProvider(
                    AUTHORITIES,
                    0,
                )
        }
        providerPackage = resolveContentProvider?.packageName
        val exists = resolveContentProvider != null
        AcLogUtil.i(TAG, "isProviderExist $exists, cost: ${System.currentTimeMillis() - start}, pkg: $providerPackage")
        providerExists = exists

        return exists
    }

    private fun requireBinder(context: Context, traceId: String): IAmsBinder? {
        val start = System.currentTimeMillis()
        var client: ContentProviderClient? = null
        try {
            // An unstable client keeps a dying provider process from taking this process down with
            // it; finally releases it on every path.
            client = context.contentResolver.acquireUnstableContentProviderClient(Uri.parse("content://$AUTHORITIES"))
            // The provider answers with a Bundle holding the binder under KEY_GET_BINDER; a null
            // client or null Bundle leaves binder null.
            val call = client?.call("BINDER_REQUEST", null, null)
            binder =
                if (call == null) {
                    null
                } else {
                    IAmsBinder.Stub.asInterface(call.getBinder("KEY_GET_BINDER"))
                }
            // Only a non-null binder gets the death recipient, so its death later triggers
            // onBinderDied.
            binder?.run {
                asBinder().linkToDeath(getDeathRecipient(context), 0)
            }
            // A missing binder also drops the provider cache so isProviderExist resolves again.
            if (binder == null) {
                binder = null
                providerExists = null
                providerPackage = null
            }
            // Records a trace node for this attempt with its start and end times and whether a
            // binder was obtained.
            AcChainManager.addChainNode(
                traceId,
                context,
                mutableMapOf(),
                start,
                System.currentTimeMillis(),
                "AcBinderProvider_requireBinder",
                responseBody = AcTraceHelper.mapOfRequireBinder(binder != null, null).toString()
            )
            AcLogUtil.i(TAG, "requireBinder, traceId: $traceId, binder is null? ${binder == null}")
            return binder
        } catch (t: Throwable) {
            AcLogUtil.e(TAG, "requireBinder, traceId: $traceId, error:", t)
            binder = null
            providerExists = null
            providerPackage = null
            AcChainManager.addChainNode(
                traceId,
                context,
                mutableMapOf(),
                start,
                System.currentTimeMillis(),
                "AcBinderProvider_requireBinder",
                responseBody = AcTraceHelper.mapOfRequireBinder(isSuccess = false, message = t.message).toString()
            )
            return null
        } finally {
            client?.release()
        }
    }

    /**
     * Adding the same wrapper twice stores it twice, and unregisterCallback removes only one copy.
     */
    fun registerCallback(callback: AcInnerCallbackWrapper) {
        AcLogUtil.i(TAG, "register callback : $callback")
        callbacks.add(callback)
    }

    fun unregisterCallback(callback: AcInnerCallbackWrapper) {
        AcLogUtil.i(TAG, "unregister callback : $callback")
        callbacks.remove(callback)
    }

    /**
     * Created once and reused, so every binder links to the same recipient, which keeps the
     * context from the first call.
     */
    private fun getDeathRecipient(context: Context): DeathRecipient {
        val recipient = deathRecipient
        if (recipient == null) {
            val r = DeathRecipient {
                onBinderDied(context)
            }
            deathRecipient = r
            return r
        } else {
            return recipient
        }
    }

    private fun onBinderDied(context: Context) {
        AcLogUtil.e(TAG, "Binder is dead! callback size: ${callbacks.size}")
        binder = null
        providerExists = null
        providerPackage = null
        val before = System.currentTimeMillis()
        // Each callback gets a trace node under its own traceId, then an error response carrying
        // the remote-service-dead code and remark.
        callbacks.forEach { callback ->
            AcChainManager.addChainNode(
                callback.traceId,
                context,
                mutableMapOf(),
                before,
                System.currentTimeMillis(),
                "AcBinderProvider_binder_depth",
                null,
                null,
                null
            )
            callback.callback.call(AcApiResponse<Any>(code = ResponseEnum.REMOTE_SERVICE_DEAD.code, msg = ResponseEnum.REMOTE_SERVICE_DEAD.remark))
        }
        callbacks.clear()
    }
}
