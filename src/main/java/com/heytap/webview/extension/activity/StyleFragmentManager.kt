/*
 * Keeps a stack of WebExtFragment instances in one activity's decor container. The first fragment
 * is built from intent extras and added without a back-stack entry under a fixed root tag. Each
 * later push uses a timestamp as both the fragment tag and the back-stack name, and top relies on
 * this to find the topmost fragment. Popping the root finishes the activity.
 */
package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * 对 [FragmentManager] 进行封装，同时定义了一些fragment的增删改查方法，用于满足fragment交互的方便性
 */
internal class StyleFragmentManager(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    private fun generateTag(): String {
        return SystemClock.uptimeMillis().toString()
    }

    fun onBackPressed(): Boolean {
        // Back is consumed only when the top fragment's goBack returns true; with no fragment it
        // returns false.
        return top()?.goBack() ?: false
    }

    fun onInitInstanceState(savedInstanceState: Bundle?, webViewSaveState: Boolean) {
        val fragmentClass = activity.intent.getSerializableExtra("\$webext_fragment") as? Class<*>
        // This runs only on a fresh start, because after a restore the fragment manager already
        // holds the restored fragments.
        if (savedInstanceState == null && fragmentClass != null) {

            val root = WebExtFragment.Builder()
                .setUri(activity.intent.getParcelableExtra<Uri>("\$webext_uri"))
                .addBundle(activity.intent.getBundleExtra("\$webext_ext_bundle"))
                .build(
                    activity,
                    fragmentClass
                )
            if (!webViewSaveState) {
                root.setWebViewSaveInstanceState(false)
            }
            fragmentManager.beginTransaction()
                .add(R.id.webext_activity_decor, root, "@webext_root_tag")
                .commitAllowingStateLoss()
        }
    }

    fun pop(fragment: WebExtFragment) {
        if (fragment.tag == "@webext_root_tag") {
            activity.finish()
        } else {
            // Pops the latest back-stack entry no matter which non-root fragment was passed in.
            fragmentManager.popBackStackImmediate()
        }
    }

    fun push(fragment: WebExtFragment) {
        val tag = generateTag()
        fragmentManager.beginTransaction()
            .add(R.id.webext_activity_decor, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    fun top(): WebExtFragment? {
        val backStackEntryCount = fragmentManager.backStackEntryCount
        // With an empty back stack the root fragment is on top, for example right after
        // onInitInstanceState; otherwise the last entry's name equals the fragment tag set in
        // push.
        return if (backStackEntryCount <= 0) {
            fragmentManager.findFragmentByTag("@webext_root_tag") as WebExtFragment?
        } else {
            val last = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            last?.name?.let {
                fragmentManager.findFragmentByTag(it) as WebExtFragment?
            }
        }
    }
}
