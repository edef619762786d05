/*
 * Sends SDK log lines to an optional IAcLogImpl set through setLogImpl, falling back to
 * android.util.Log, with each tag prefixed by AC_SDK and the module. Most methods log only while
 * getDebugSwitch is true, which ORs the environment debug flag, the switch set through switchDebug
 * and two system properties. i_ignore logs regardless, and s depends on the environment flag
 * alone. init, switchDebug and setLogImpl change shared state that every later call reads.
 */
package com.platform.usercenter.common.util

import android.util.Log
import androidx.annotation.Keep
import com.platform.usercenter.ac.env.AccountUrlProvider
import kotlin.jvm.JvmStatic

/**
 * @Description: Log工具类
 */
@Keep
object AcLogUtil {

    private const val PERSIST_SYS_ASSERT_PANIC = "persist.sys.assert.panic"
    private const val PERSIST_SYS_ASSERT_ENABLE = "persist.sys.assert.enable"

    /**
     * log前缀
     */
    private const val PREFIX = "AC_SDK"

    /**
     * log模块，默认为AMS
     */
    private var module = "AMS"

    /**
     * Manual override, one of the three sources that getDebugSwitch combines.
     */
    private var debugSwitch = false

    /**
     * 日志实现类
     */
    private var logImpl: IAcLogImpl? = null

    @JvmStatic
    fun init(module: String) {
        this.module = module
    }

    @JvmStatic
    fun switchDebug(debugSwitch: Boolean) {
        this.debugSwitch = debugSwitch
    }

    /**
     * @param tag 日志TAG
     * @description 获取tag
     */
    private fun getTag(tag: String): String {
        // For example, module "AMS" and tag "Login" give "AC_SDK_AMS_Login".
        return "$PREFIX" + "_" + "${module}" + "_" + tag
    }

    /**
     * 是否输出日志
     */
    @JvmStatic
    fun getDebugSwitch(): Boolean {
        // This is evaluated on every log call, so the system properties are read again each time.
        return AccountUrlProvider.isDebug() || debugSwitch || isOpenSysLog()
    }

    /**
     * @param logImpl Log实现类
     */
    @JvmStatic
    fun setLogImpl(logImpl: IAcLogImpl) {
        this.logImpl = logImpl
    }

    /**
     * @param tag 日志TAG
     * @param message 日志内容
     */
    @JvmStatic
    fun d(tag: String, message: String) {
        if (getDebugSwitch()) {
            val tag = getTag(tag)
            // When no logImpl is set, the safe call yields null and Log.d is used instead.
            logImpl?.d(tag, message) ?: Log.d(tag, message)
        }
    }

    /**
     * @param tag 日志TAG
     * @param message 日志内容
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        if (getDebugSwitch()) {
            val tag = getTag(tag)
            logImpl?.e(tag, message) ?: Log.e(tag, message)
        }
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        if (getDebugSwitch()) {
            val tag = getTag(tag)
            logImpl?.w(tag, message) ?: Log.w(tag, message)
        }
    }

    /**
     * @param tag 日志TAG
     * @param message 日志内容
     */
    @JvmStatic
    fun i(tag: String, message: String) {
        if (getDebugSwitch()) {
            val tag = getTag(tag)
            logImpl?.i(tag, message) ?: Log.i(tag, message)
        }
    }

    /**
     * @param tag 日志TAG
     * @param message 日志内容
     */
    @JvmStatic
    fun e(tag: String, message: String, t: Throwable) {
        if (getDebugSwitch()) {
            val tag = getTag(tag)
            // The stack trace is folded into the message text here, so an explicit null check
            // picks the target instead of the elvis form.
            if (logImpl != null) {
                logImpl?.e(tag, message + "\n" + Log.getStackTraceString(t))
            } else {
                Log.e(tag, message + "\n" + Log.getStackTraceString(t))
            }
        }
    }

    @JvmStatic
    fun i_ignore(tag: String, message: String) {
        // There is no debug check, so this line is emitted even when logging is otherwise off.
        val tag = getTag(tag)
        logImpl?.i(tag, message) ?: Log.i(tag, message)
    }

    private fun isOpenSysLog(): Boolean {
        var isOpen = false
        val panic = AcSystemPropertyUtils.get(PERSIST_SYS_ASSERT_PANIC, "false")
        val enable = AcSystemPropertyUtils.get(PERSIST_SYS_ASSERT_ENABLE, "false")
        // Either property equal to "true", in any case, turns logging on, and "false" is passed as
        // the default for each.
        if (panic.equals("true", ignoreCase = true) ||
            enable.equals("true", ignoreCase = true)
        ) {
            isOpen = true
        }
        return isOpen
    }

    /**
     * 是否当环境为DEBUG时，才打印日志
     */
    @JvmStatic
    fun s(tag: String, message: String) {
        // Only the environment flag matters here, so switchDebug and the system properties have no
        // effect.
        if (AccountUrlProvider.isDebug()) {
            val tag = getTag(tag)
            logImpl?.i(tag, message) ?: Log.i(tag, message)
        }
    }
}
