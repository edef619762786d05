/*
 * Holds the process-wide application context and the SDK's fixed version name.
 */
package com.platform.usercenter.common.util

import android.content.Context
import java.util.UUID

/** The account SDK's application context and version. */
object AcAppHelper {
    /** The same version AcIDAccountManager reports. */
    private const val SDK_VERSION_NAME = "1.4.8"

    @JvmStatic
    var appContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        // appContext stays null until init runs, so code reading it earlier must handle null.
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getSdkVersionName(): String = SDK_VERSION_NAME

    /** A fresh random id, used as a trace id. */
    @JvmStatic
    fun getUuid(): String = UUID.randomUUID().toString()
}
