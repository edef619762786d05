/*
 * Helpers that report whether an activity is shown in an embedded split or in the special window
 * mode marked in its configuration.
 */
package com.platform.account.webview.util

import android.app.Activity
import android.content.Context
import androidx.window.embedding.ActivityEmbeddingController

/**
 * 窗口相关工具类
 */
object WindowModeUtil {
    @JvmStatic
    fun isMagicWindow(context: Context): Boolean {
        // Matches a fixed marker anywhere in the configuration's text form.
        return context.resources.configuration.toString()
            .contains("oplus-magic-windows")
    }

    @JvmStatic
    fun isEmbeddedOrMagicWindow(context: Context): Boolean {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        return isActivityEmbedded2(context as Activity) || isMagicWindow(context)
    }

    @JvmStatic
    fun isActivityEmbedded2(activity: Activity): Boolean {
        return ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity)
    }
}
