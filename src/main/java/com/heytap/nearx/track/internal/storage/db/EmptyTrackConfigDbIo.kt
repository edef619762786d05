/*
 * Implements ConfigDbIo with no storage: saves just invoke their callbacks and queries report
 * null, so callers' flows still complete without data.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import dbio.ConfigDbIo

/**
 * Config store that keeps nothing and answers every query with null.
 */
internal class EmptyTrackConfigDbIo : ConfigDbIo {

    companion object {
        /**
         * One shared instance, created on first access through the lazy delegate.
         */
        val instance by lazy { EmptyTrackConfigDbIo() }
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        callBack.invoke(null)
    }

    override fun saveModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        callBack?.invoke()
    }

    override fun saveModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        callBack?.invoke()
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        callBack?.invoke(null)
    }
}
