/*
 * Implements the same DAO contract across a process boundary. Each operation packs its arguments
 * into a Bundle, invokes ContentResolver.call on TrackEventProvider's URI with a method name, and
 * reads the reply Bundle. Entity classes do not cross as classes: TrackEventUtils turns a class
 * into eventNetType and uploadType ints. Events travel as JSON strings built by toJson and are
 * read back with parseEvent. Any thrown error is logged at debug level and becomes null for
 * queries or 0 for counts.
 */
package app.track.dao

import android.content.Context
import android.os.Bundle
import app.util.getIntSafely
import app.util.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventBase
import com.oplus.nearx.track.internal.utils.LogHelper
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import track.provider.TrackEventProvider

// Accesses the events through the content provider instead of the local database.
class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) :
    TrackEventDao {

    override fun queryEvents(startIndex: Long, queryNum: Int, dataType: Int, eventCacheStatus: Int,
                             clazz: Class<out TrackEventBase>): List<TrackEventBase>? {
        try {
            val params = Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", queryNum)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getEventNetType(clazz))
                putInt("uploadType", TrackEventUtils.getUploadType(clazz))
                putInt("eventCacheStatus", eventCacheStatus)
            }
            // Returns null when the provider reply is null, has no "queryData" list, the list is
            // empty, or the call throws.
            val callback = context.contentResolver.call(TrackEventProvider.getContentUri(), "queryEvent", null, params)
            if (callback != null) {
                val eventStringList = callback.getStringArrayListSafely("queryData")
                if (eventStringList != null && eventStringList.isNotEmpty()) {
                    val events = mutableListOf<TrackEventBase>()
                    eventStringList.forEach {
                        // Strings that parseEvent cannot turn into an event are skipped, so the
                        // result may be shorter than the reply, or even empty.
                        TrackEventUtils.parseEvent(it)?.apply {
                            events.add(this)
                        }
                    }
                    return events
                }
            }
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(logTag, "queryEvent: error=$e")
        }
        return null
    }

    override fun insertEvents(data: List<TrackEventBase>): Int {
        try {
            val eventList = arrayListOf<String>()
            data.forEach {
                // Each event is sent as its full JSON text, not just its id.
                eventList.add(TrackEventUtils.toJson(it).toString())
            }
            val params = Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", eventList)
            }
            val callback = context.contentResolver.call(TrackEventProvider.getContentUri(), "insertEvent", null, params)
            // The provider's "count" value is returned, or 0 when the reply is null.
            return callback?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(logTag, "insertEvent: error=$e")
            return 0
        }
    }

    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int,
                                        clazz: Class<out TrackEventBase>): Int {
        try {
            val params = Bundle().apply {
                // Ids go as a long array under "_id", and the entity class is described by the net
                // type and upload type ints.
                putLongArray("_id", ids.toLongArray())
                putInt("dataType", dataType)
                putInt("eventCacheStatus", eventCacheStatus)
                putInt("eventNetType", TrackEventUtils.getEventNetType(clazz))
                putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            }

            val callback = context.contentResolver.call(TrackEventProvider.getContentUri(),
                "updateEventCacheStatus", null, params)
            // The provider's "count" value is returned, or 0 when the reply is null.
            return callback?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(logTag, "updateEventCacheStatus: error=$e")
            return 0
        }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out TrackEventBase>): Int {
        try {
            val params = Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getEventNetType(clazz))
                putInt("uploadType", TrackEventUtils.getUploadType(clazz))
            }
            val callback = context.contentResolver.call(TrackEventProvider.getContentUri(),
                "queryEventCount", null, params)
            // Same reply handling as the other count calls: "count", or 0 for a null reply.
            return callback?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(logTag, "queryEventCount: error=$e")
            return 0
        }
    }

    override fun deleteEvents(data: List<TrackEventBase>): Int {
        try {
            val eventList = arrayListOf<String>()
            data.forEach {
                // Deletion sends the whole serialized events to "removeEvent", so the provider
                // side receives every field, not only _id.
                eventList.add(TrackEventUtils.toJson(it).toString())
            }
            val params = Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", eventList)
            }
            val callback = context.contentResolver.call(TrackEventProvider.getContentUri(), "removeEvent", null, params)
            return callback?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            LogHelper.getLogger().debug(logTag, "removeEvent: error=$e")
            return 0
        }
    }

    override fun queryEventsByCacheStatus(startIndex: Long, queryNum: Int, eventCacheStatus: Int, clazz: Class<out TrackEventBase>): List<TrackEventBase>? {
        // -1 is the dataType value that the database implementation treats as no data_type filter.
        return queryEvents(startIndex, queryNum, -1, eventCacheStatus, clazz)
    }

    companion object {
        private const val logTag = "TrackEventDaoProviderImpl"
    }

}
