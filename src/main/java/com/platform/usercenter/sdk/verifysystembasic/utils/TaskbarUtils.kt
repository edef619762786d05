/*
 * Keeps the view's own bottom padding in a view tag, which is both the value release restores and
 * the marker that stops apply from padding twice.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.platform.usercenter.sdk.verifysystembasic.R

/**
 * Keeps a page's content above the task bar of large screens: apply pads the view's bottom by the
 * task bar's height once the view is attached, release gives the view its own padding back.
 */
object TaskbarUtils {

    fun apply(context: Context, view: View?) {
        view ?: return
        // Posted so the insets are read once the view is attached; before that getRootWindowInsets
        // gives null and nothing changes.
        view.post {
            val insets = ViewCompat.getRootWindowInsets(view) ?: return@post
            val taskbar = insets.getInsets(WindowInsetsCompat.Type.tappableElement()).bottom
            // Only a task bar (not the gesture or button bar of a phone) is taller than zero and
            // not already consumed by the window.
            if (taskbar > 0 && view.getTag(R.id.verify_sys_taskbar_padding) == null) {
                view.setTag(R.id.verify_sys_taskbar_padding, view.paddingBottom)
                // Example: padding 16 and a task bar of 48 give 64, with 16 kept in the tag;
                // release puts back 16 and clears the tag.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + taskbar)
            }
        }
    }

    fun release(view: View?) {
        view ?: return
        // Does nothing until apply's posted block has stored the tag, so a release that runs first
        // leaves the later padding in place.
        val padding = view.getTag(R.id.verify_sys_taskbar_padding) as? Int ?: return
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        view.setTag(R.id.verify_sys_taskbar_padding, null)
    }
}
