/*
 * Stores a device id in shared preferences and gives it back URL-encoded. saveDeviceId writes the
 * value. deviceIdByUrlEncode reads it through deviceId, trims it and percent-encodes it as UTF-8.
 * Reads and writes both use a key derived from SP_KEY_DEVICE_ID, so the two must derive it the
 * same way. Failures are logged and become an empty string or null instead of being thrown.
 */
package com.platform.usercenter.ac.storage.utils

import android.content.Context
import android.text.TextUtils
import com.platform.usercenter.BaseApp
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Stores the device id and provides it URL-encoded.
 */
object ServerDeviceIdUtil {
    private const val TAG = "AcDeviceIdUtil"
    private const val SP_KEY_DEVICE_ID = "sp_key_deviceid"
    private const val UTF_8: String = "UTF-8"

    private fun deviceId(): String {
        var deviceId = ""
        try {
            // The preference key is the decimal string of the constant's hashCode, not the
            // constant itself. The empty default is returned when nothing was saved.
            deviceId = SPreferenceCommonHelper.getString(
                BaseApp.mContext, SP_KEY_DEVICE_ID.hashCode().toString(),
                deviceId
            )
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = parseDeviceId(deviceId)
            }
        } catch (e: Exception) {
            UCLogUtil.e("AcDeviceIdUtil", "getDeviceId device id failed = " + e.message)
        }
        return deviceId
    }

    private fun parseDeviceId(deviceId: String): String {
        UCLogUtil.i("getDeviceId device id is not null")
        // trim drops leading and trailing characters up to and including space, control characters
        // among them, and then every inner newline is removed: " ab\ncd\n" becomes "abcd".
        return deviceId.trim { it <= ' ' }.replace("\n", "")
    }

    fun deviceIdByUrlEncode(): String {
        val deviceId = deviceId()
        if (TextUtils.isEmpty(deviceId)) {
            return ""
        }
        try {
            return URLEncoder.encode(
                deviceId,
                UTF_8
            )
        } catch (e: UnsupportedEncodingException) {
            UCLogUtil.e("AcDeviceIdUtil", "URLEncoder.encode device id failed = " + e.message)
        }
        return ""
    }

    /**
     * 解析serverDeviceId
     */
    fun parseDeviceIdByUrlEncode(serverDeviceId: String): String? {
        if (TextUtils.isEmpty(serverDeviceId)) {
            return null
        }
        return try {
            // Encodes the given value directly, without trimming or reading storage: "a b+c"
            // becomes "a+b%2Bc".
            URLEncoder.encode(serverDeviceId, UTF_8)
        } catch (e: UnsupportedEncodingException) {
            UCLogUtil.e("AcDeviceIdUtil", "parseDeviceIdByUrlEncode device id failed = " + e.message)
            null
        }
    }

    fun saveDeviceId(context: Context, deviceId: String) {
        // An empty id is not written, so any previously saved id stays.
        if (TextUtils.isEmpty(deviceId)) {
            UCLogUtil.e("AcDeviceIdUtil", "save deviceId error")
            return
        }
        try {
            SPreferenceCommonHelper.setString(context, SP_KEY_DEVICE_ID.hashCode().toString(), deviceId)
        } catch (e: Exception) {
            UCLogUtil.e("AcDeviceIdUtil", "DeviceIdUtil saveDeviceId exception:" + e.message)
        }
    }
}
