/*
 * Builder for opening a FenneVex page: setUri, setStyle and setExtras collect the target, then
 * start chooses between the container launcher and a plain ACTION_VIEW intent; tryStart does the
 * same but reports failure as false instead of throwing.
 */
package com.heytap.webpro.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.basic.utils.log.LogUtils
import com.heytap.fennevex.core.FenneVexActivity
import com.heytap.webpro.FenneVex
import com.heytap.webview.extension.utils.UriUtil

/**
 * The page a FenneVex call opens: a web uri with a style (other than "browser") opens in the
 * container, through the launchers of FenneVex.getLauncher(), with the fragment registered
 * for the style; any other uri goes to the app that answers it (a deep link or the browser).
 */
class Router {
    private var mUri: Uri? = null
    private var mStyle: String? = null

    val uri: Uri? get() = mUri
    val extBundle = Bundle()
    val activityClass: Class<out Activity> = FenneVexActivity::class.java
    var flag = 0
    /**
     * Null when no style is set or the style has no registered fragment.
     */
    val fragment: Class<out Fragment>? get() = mStyle?.let { StyleRegister.getFragment(it) }

    fun setUri(uri: Uri?): Router = apply { mUri = uri }

    fun setStyle(style: String?): Router = apply { mStyle = style }

    /**
     * Extras are merged into the one bundle; a later call overwrites equal keys.
     */
    fun setExtras(extras: Bundle?): Router = apply { extras?.let { extBundle.putAll(it) } }

    /** Throws when the uri is missing or nothing opens it. */
    fun start(context: Context) {
        val target = mUri ?: throw IllegalArgumentException("uri is null")
        // Starting from a non-Activity context needs a new task; the bit is added to any flags
        // already set.
        if (context !is Activity) flag = flag or Intent.FLAG_ACTIVITY_NEW_TASK
        // Example: an https uri with style "verify_sys" goes to the launchers; with style
        // "browser" or none, or a non-network uri, it becomes an ACTION_VIEW intent.
        if (UriUtil.isNetworkUri(target) && mStyle != null && mStyle != "browser") {
            if (!FenneVex.getLauncher().intercept(context, this)) {
                throw ActivityNotFoundException("no launcher for $target")
            }
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, target).putExtras(extBundle).addFlags(flag))
        }
    }

    /**
     * Any failure, including a missing uri or ActivityNotFoundException, is logged and gives
     * false.
     */
    fun tryStart(context: Context): Boolean = try {
        start(context)
        true
    } catch (e: Exception) {
        LogUtils.error("Router", "start $mUri failed", e)
        false
    }
}
