/*
 * Declares the four log levels, debug, info, warn and error, that a replacement sink must accept,
 * each as a tag and a message.
 */
package com.platform.usercenter.common.util

/** A log sink that AcLogUtil.setLogImpl puts in place of android.util.Log. */
interface IAcLogImpl {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
