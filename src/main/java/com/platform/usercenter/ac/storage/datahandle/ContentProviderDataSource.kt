/*
 * Restores account tables from another app's content provider and turns them into room data.
 * restore first calls the provider's recovery method and packs the returned user and secondary
 * table texts into one JSON object. It then decrypts that object with OtaRoomDataHandle. Only when
 * decryption yields data does it call the provider's delete method. Provider call failures are
 * logged and never thrown.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.platform.usercenter.BaseApp
import com.platform.usercenter.tools.log.UCLogUtil

import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "ContentProviderDataSource"

class ContentProviderDataSource : IDataSource {

    private val OPLUS_USERCENTER_CONTENT_URI = "content://com.oplus.usercenter.provider"

    private val mResolver: ContentResolver by lazy { BaseApp.mContext.contentResolver }
    private val mOtaRoomDataHandle by lazy { OtaRoomDataHandle() }


    //删除远端数据
    private fun deleteContentProviderData() {
        try {
            UCLogUtil.i(TAG, "restore call del_method ")
            // Errors are swallowed, so a failed delete still leaves restore reporting success.
            mResolver.call(Uri.parse(OPLUS_USERCENTER_CONTENT_URI), "del_method", "", null)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "restore call del_method exception ")
        }
    }

    private fun restoreFromContentProvider(): OtaRestoreResult {
        var result: Bundle? = null
        try {
            UCLogUtil.i(TAG, "restore call recovery_method ")
            result = mResolver.call(Uri.parse(OPLUS_USERCENTER_CONTENT_URI), "recovery_method", "", null)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "restore call recovery_method exception = ${e.message}")
        }
        // Both a thrown exception and a provider returning no Bundle end here as a failed result.
        if (result == null) {
            return OtaRestoreResult(false, "restore from call result null ")
        }
        return with(result) {
            val userTb = getString("user_tb")
            val secondTb = getString("second_tb")
            when {
                // Both tables must be present and non-empty; one missing table counts the same as
                // no data.
                !TextUtils.isEmpty(userTb) && !TextUtils.isEmpty(secondTb) -> {
                    val json = JSONObject()
                    json.put("user_tb", JSONArray(userTb))
                    json.put("second_tb", JSONArray(secondTb))
                    OtaRestoreResult(restoreData = json.toString())
                }
                else -> {
                    UCLogUtil.i(TAG, "restore data null,do need restore ")
                    OtaRestoreResult(false, "restore data null")
                }
            }
        }
    }


    override fun restore(): RestoreResult {
        UCLogUtil.i(TAG, "restore start")
        val json = restoreFromContentProvider()
        // A failed fetch carries its message straight into RestoreResult, and no decrypt is tried.
        if (!json.result) return RestoreResult(json.resultMsg)
        //room models
        val roomResult = mOtaRoomDataHandle.decrypt(json.restoreData)
        // The delete runs only when decrypt produced data, so after a failed decrypt the provider
        // still holds its copy.
        return roomResult.transformData?.let {
            //成功则删除ContentProvider中的数据
            deleteContentProviderData()
            RestoreResult("restore success", it)
        } ?: RestoreResult(roomResult.failResult)
    }

    override fun name(): String {
        return TAG
    }
}
