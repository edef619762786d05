/*
 * Lets other processes read and write module configuration through update calls; insert, query,
 * delete and getType do nothing. The URI path carries a module id and a method name, and update
 * dispatches on that name to work against a lazily created main config database. Database
 * callbacks pass results to notifyDataChanged. It encodes each result into a notify URI together
 * with the caller's callbackID, so the caller receives the answer as a change notification rather
 * than a return value. update returns 0 on every path.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.extension.w
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.utils.DataCodec
import com.heytap.nearx.track.internal.utils.DataSerializer

internal class ConfigProvider : ContentProvider() {

    /**
     * Resolved on first use rather than at provider creation, so the branches that touch it have
     * already run initHelper.
     */
    private val mainIoDelegate = lazy {
        TrackDbManager.instance.getMainConfigDb()
    }
    private val mainIo by mainIoDelegate

    private fun initHelper() {
        // Skipped when hasInit is already true or the provider has no context.
        if (!NearxTrackHelper.hasInit && this.context != null) {
            NearxTrackHelper.initContext(context as Application)
        }
    }

    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        w("ConfigProvider  update   Uri is $uri and value is $values ", "ProcessData")
        val segments = uri.pathSegments
        // Example: path "/42/queryModuleConfig" gives segments ["42", "queryModuleConfig"]; with
        // fewer than two segments nothing runs.
        if (segments.size < 2) {
            return 0
        }
        val moduleID = segments[0]
        val method = segments[1]
        // Null values skip every method, and an unrecognised method name is ignored.
        values?.let {
            when (method) {
                "queryModuleIds" -> {
                    initHelper()
                    loadModuleIds(moduleID, values)
                }
                "queryModuleConfig" -> {
                    initHelper()
                    loadModuleConfig(moduleID, values)
                }
                "insertOrUpdateModuleConfig" -> {
                    initHelper()
                    saveModuleConfig(moduleID, values)
                }
                "insertOrUpdateModuleIdData" -> {
                    initHelper()
                    saveModuleIdData(moduleID, values)
                }
                "bindTrackContext" -> {
                    // The unlocked test avoids locking on the common path, and the re-check inside
                    // the lock keeps two concurrent calls from both running initTrack.
                    if (NearxTrackHelper.hasInit) {
                        return@let
                    }
                    synchronized(NearxTrackHelper) {
                        if (!NearxTrackHelper.hasInit && context?.applicationContext != null) {
                            NearxTrackHelper.initTrack(context!!.applicationContext as Application, DataSerializer.toTrackConfig(values))
                        }
                    }
                }

            }

        }
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    private fun loadModuleConfig(moduleID: String, value: ContentValues) {
        // A non-numeric module id such as "abc" ends the call with no notification sent.
        val id = moduleID.toLongOrNull() ?: return
        mainIo.queryModuleConfig(id) {
            notifyDataChanged(moduleID, value, "ModuleConfig", it, "queryModuleConfig")
        }
    }

    private fun loadModuleIds(moduleID: String, value: ContentValues) {
        // moduleID is not used by the query itself; it only appears in the notify URI.
        mainIo.loadModuleIds {
            notifyDataChanged(moduleID, value, "Set", it, "queryModuleIds")
        }
    }

    private fun saveModuleIdData(moduleID: String, value: ContentValues) {
        val moduleIdData = DataSerializer.toModuleIdData(value)
        // Writes notify with a null type, so both the type segment and the encoded payload become
        // "unknown".
        mainIo.insertOrUpdateModuleIdData(moduleIdData) {
            notifyDataChanged(moduleID, value, null, null, "insertOrUpdateModuleIdData")
        }
    }

    private fun saveModuleConfig(moduleID: String, value: ContentValues) {
        val moduleConfig = DataSerializer.toModuleConfig(value)
        mainIo.insertOrUpdateModuleConfig(moduleConfig) {
            notifyDataChanged(moduleID, value, null, null, "insertOrUpdateModuleConfig")
        }
    }

    // Reports the result back to the calling process through a change notification on a result URI
    private fun notifyDataChanged(moduleID: String, value: ContentValues, type: String?, data: Any?, method: String) {
        // A module config becomes JSON, falling back to "unknown" when data or its JSON is null; a
        // set uses its toString text.
        val json = when (type) {
            "ModuleConfig" -> if (data != null) DataSerializer.toJson(data) ?: "unknown" else "unknown"
            "Set" -> data.toString()
            else -> "unknown"
        }
        // Example: module 42, callbackID "c1" and a set result give
        // notifyUri/42/queryModuleIds/c1/Set/ followed by the encoded set text.
        AppContextHolder.getContext().contentResolver?.notifyChange(
                Uri.parse("${TrackProviderKey.getNotifyUri()}/$moduleID/$method/${value.getAsString("callbackID")}/${type
                        ?: "unknown"}/${DataCodec.encode(json)}"), null)
    }
}
