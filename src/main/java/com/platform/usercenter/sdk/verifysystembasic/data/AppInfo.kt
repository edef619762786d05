package com.platform.usercenter.sdk.verifysystembasic.data

import androidx.annotation.Keep

import com.google.gson.Gson

/** The app that starts a verification: its package and version code, sent to the account app as JSON. */
@Keep
class AppInfo {
    var packageName: String? = null
    var appVersion: Int = 0

    companion object {
        @JvmStatic
        fun toJson(appInfo: AppInfo?): String = Gson().toJson(appInfo)
    }
}
