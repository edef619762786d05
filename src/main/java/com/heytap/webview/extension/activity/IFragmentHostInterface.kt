package com.heytap.webview.extension.activity

import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * 负责管理Push和Pop机制，管理回退栈
 */
interface IFragmentHostInterface {
    /** push fragment to activity */
    fun push(fragment: WebExtFragment)

    /** pop the given fragment */
    fun pop(fragment: WebExtFragment)

    /** clear all fragment */
    fun popAll()

    /**
     * @see pop
     */
    @Deprecated("don't use", ReplaceWith("pop(fragment: WebExtFragment)"))
    fun popBack()

    /**
     * return top fragment
     */
    fun top(): WebExtFragment?
}
