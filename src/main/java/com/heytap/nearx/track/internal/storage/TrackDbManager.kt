/*
 * Keeps one data-database accessor per module id and one config accessor. In the main process
 * these are direct database objects; in other processes they are proxies. When tracking is
 * disabled, every public getter except getMainDataDb and getMainConfigDb returns an empty
 * implementation. Data accessors are cached in dataDbs. In the main process, those entries are the
 * same objects held in mainDataDbs, which getMainDataDb also returns directly.
 */
package com.heytap.nearx.track.internal.storage

import com.heytap.nearx.track.internal.extension.isTrackEnabled
import com.heytap.nearx.track.internal.storage.db.EmptyTrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.EmptyTrackDataDbIO
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbMainIo
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbProcessIoProxy
import com.heytap.nearx.track.internal.storage.db.TrackDataDbMainIO
import com.heytap.nearx.track.internal.storage.db.TrackDataDbProcessIOProxy
import com.heytap.nearx.track.internal.utils.ProcessUtil
import dao.ITrackConfigDbIo
import dao.ITrackDataDbIo
import java.util.concurrent.ConcurrentHashMap

class TrackDbManager private constructor() {

    private val trackConfigMainDb by lazy {
        TrackConfigDbMainIo()
    }
    private val trackConfigProcessDb by lazy {
        TrackConfigDbProcessIoProxy()
    }

    companion object {

        val instance by lazy {
            TrackDbManager()
        }
    }

    private val trackConfigDb by lazy {
        // The process is checked once, at first access. The unused lazy is never built unless
        // getMainConfigDb is called.
        if (ProcessUtil.isMainProcess()) trackConfigMainDb else trackConfigProcessDb
    }


    //主进程缓存的数据库
    private val mainDataDbs = ConcurrentHashMap<Long, TrackDataDbMainIO>(2)

    //多进程用的数据库
    private val dataDbs = ConcurrentHashMap<Long, ITrackDataDbIo>()

    fun getDataDb(moduleId: Long): ITrackDataDbIo {
        return if (isTrackEnabled()) {
            // Reads the concurrent map without locking first; only a miss enters the synchronized
            // creator.
            dataDbs[moduleId] ?: getOrCreateProcessDataDb(moduleId)
        } else {
            EmptyTrackDataDbIO.instance
        }
    }

    @Synchronized
    private fun getOrCreateProcessDataDb(moduleId: Long): ITrackDataDbIo {
        // Checked again under the lock, so two threads that miss at the same time end up sharing
        // one accessor.
        if (dataDbs[moduleId] == null) {
            dataDbs.putIfAbsent(
                moduleId,
                if (ProcessUtil.isMainProcess()) {
                    getMainDataDb(moduleId)
                } else {
                    TrackDataDbProcessIOProxy(moduleId)
                }
            )
        }
        return dataDbs[moduleId]!!
    }

     /**
      * Called under the lock from getOrCreateProcessDataDb. It ignores isTrackEnabled, so it
      * returns a real database even when tracking is off.
      */
     fun getMainDataDb(moduleId: Long): TrackDataDbMainIO {
        var trackDb = mainDataDbs[moduleId]

        if (trackDb == null) {
            trackDb = TrackDataDbMainIO(moduleId)
            mainDataDbs[moduleId] = trackDb
        }
        return trackDb
    }

    fun getConfigDb(): ITrackConfigDbIo {
        return if (isTrackEnabled()) {
            trackConfigDb
        } else {
            EmptyTrackConfigDbIo.instance
        }
    }

    /**
     * Returns the main-process config object whatever the current process or tracking state.
     */
    fun getMainConfigDb(): TrackConfigDbMainIo {
        return trackConfigMainDb
    }
}
