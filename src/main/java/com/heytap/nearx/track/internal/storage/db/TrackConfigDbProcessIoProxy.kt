/*
 * Forwards config-database requests from this process to a content provider and delivers the
 * answers back through a content observer. Each request method registers its callback with
 * callbackInvokeManager, stores the returned id under "callbackID" and calls update on a URL made
 * from the provider base, a module segment and the method name. Replies arrive as change
 * notifications under the same base URI. The observer reads the callback id, result type and
 * encoded result from the path, then decodes them and dispatches the callback on taskQueue. The
 * moduleIds cache is replaced by each "Set" reply and extended by insertOrUpdateModuleIdData.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.extension.w
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.utils.DataCodec
import com.heytap.nearx.track.internal.utils.DataSerializer
import com.heytap.nearx.track.internal.utils.ProcessUtil
import configdb.ConfigDbIo

class TrackConfigDbProcessIoProxy : ConfigDbIo {
    /**
     * Stays null until the first "Set" reply arrives, so earlier calls to
     * insertOrUpdateModuleIdData add nothing to it.
     */
    private var moduleIds: HashSet<Long>? = null

    private val taskQueue: TaskQueue = TaskQueue()

    private val callbackInvokeManager by lazy {
        CallbackInvokeManager()
    }

    private val contentResolver = AppContextHolder.instance.context.contentResolver
    /**
     * The handler uses the main looper, so onChange runs on the main thread; decoding and callback
     * lookup are moved onto taskQueue.
     */
    private val contentObserver = object : ContentObserver(Handler(AppContextHolder.instance.context.mainLooper)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            w("TrackDataDbIO  onChange  isMainProcess :${ProcessUtil.instance.isMainProcess()} and uri is $uri ", "ProcessData")
            if (uri != null) {
                // path segments: [2] callback id, [3] result type, [4] encoded result
                val pathSegments = uri.pathSegments
                // For example, path segments [a, b, "7", "Set", encoded] give callback id 7 and
                // the "Set" branch.
                val callBackId = pathSegments[2].toInt()
                taskQueue.post(object : TaskQueue.Task() {
                    override fun run() {
                        val data = DataCodec.instance.decode(pathSegments[4])
                        // Any result type other than "Set" or "ModuleConfig" is treated as a
                        // completion with no value and uses the no-argument callback.
                        when (pathSegments[3]) {
                            "Set" -> {
                                val moduleIdSet = DataSerializer.instance.deserializeSet(data)
                                // The cache is replaced before the callback task is posted, so the
                                // callback sees the new set stored here too.
                                moduleIds = moduleIdSet
                                val callBack = callbackInvokeManager.getFunction1<Set<Long>>(callBackId)
                                taskQueue.post(SetCallbackTask(callBack, moduleIdSet))
                                complete()
                            }
                            "ModuleConfig" -> {
                                // The literal "unknown" means no config is stored, and the
                                // callback then receives null.
                                val config = if ("unknown" == data) null else DataSerializer.instance.deserializeModuleConfig(data)
                                val callBack = callbackInvokeManager.getFunction1<ModuleConfig?>(callBackId)
                                taskQueue.post(ModuleConfigCallbackTask(callBack, config))
                                complete()
                            }
                            else -> {
                                val callBack = callbackInvokeManager.getFunction0(callBackId)
                                // The callback may be null when the caller passed none, so nothing
                                // is invoked.
                                callBack?.invoke()
                                complete()
                            }
                        }
                    }
                })
            }
        }
    }

    init {
        // Passing true for descendants lets reply URIs, which extend this base with extra path
        // segments, reach the observer.
        contentResolver.registerContentObserver(Uri.parse(TrackProviderKey.DATA_DB_IO.url()), true, contentObserver)
    }

    /**
     * complete() runs whether or not a callback exists, so the task is always marked finished.
     */
    private class SetCallbackTask(private val callBack: ((Set<Long>) -> Unit)?, private val moduleIdSet: HashSet<Long>) : TaskQueue.Task() {
        override fun run() {
            if (callBack != null) {
                callBack.invoke(moduleIdSet)
            }
            complete()
        }
    }

    private class ModuleConfigCallbackTask(private val callBack: ((ModuleConfig?) -> Unit)?, private val config: ModuleConfig?) : TaskQueue.Task() {
        override fun run() {
            if (callBack != null) {
                callBack.invoke(config)
            }
            complete()
        }
    }

    /**
     * For example, moduleId "42" and methodId "queryModuleConfig" give base +
     * "/42/queryModuleConfig". A failed update is only logged, and its callback is then never
     * invoked.
     */
    private fun updateProvider(methodId: String, moduleId: String, valueData: ContentValues) {
        val url = TrackProviderKey.DATA_DB_IO.url() + "/" + moduleId + "/" + methodId
        try {
            contentResolver.update(Uri.parse(url), valueData, null, null)
        } catch (e: Exception) {
            w("invokeConfigProvider $url  and  exception is ${Log.getStackTraceString(e)}", "ProcessData")
        }
    }

    override fun queryModuleIds(callBack: (Set<Long>) -> Unit) {
        val valueData = ContentValues()
        // This query is not tied to a module, so the literal "moduleId" fills the module segment.
        valueData.put("callbackID", callbackInvokeManager.registerCallback(callBack))
        updateProvider("queryModuleIds", "moduleId", valueData)
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        // The cache is updated locally before the provider confirms the write.
        moduleIds?.add(idData.moduleId)
        val valueData = DataSerializer.instance.serializeModuleIdData(idData)
        valueData.put("callbackID", callbackInvokeManager.registerUnitCallback(callBack))
        updateProvider("insertOrUpdateModuleIdData", idData.moduleId.toString(), valueData)
    }

    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        val valueData = DataSerializer.instance.serializeModuleConfig(config)
        valueData.put("callbackID", callbackInvokeManager.registerUnitCallback(callBack))
        updateProvider("insertOrUpdateModuleConfig", config.moduleId.toString(), valueData)
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        val valueData = ContentValues()
        valueData.put("callbackID", callbackInvokeManager.registerCallback(callBack))
        updateProvider("queryModuleConfig", moduleId.toString(), valueData)
    }

}
