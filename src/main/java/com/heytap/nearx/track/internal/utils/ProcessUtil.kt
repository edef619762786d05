/*
 * Decides once whether this process is the app's main process by comparing the package name with
 * the running process name found by pid.
 */
package com.heytap.nearx.track.internal.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.heytap.nearx.track.internal.common.content.AppContextHolder

/**
 * Desc : the utils class for process
 *
 */
object ProcessUtil {
    /**
     * Computed on first use and then cached, so later calls skip the process lookup.
     */
    private val mainProcessCheck = lazy {
        AppContextHolder.context.packageName == resolveProcessName()
    }

    /**
     * Falls back to the package name when no pid matches or the lookup throws, so the check then
     * reports the main process.
     */
    private fun resolveProcessName(): String {
        val context = AppContextHolder.context
        var procName = context.packageName
        try {
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps = am.runningAppProcesses
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    procName = procInfo.processName
                }
            }
        } catch (e: Exception) {
        }
        return procName
    }

    /**
     * @return True if the current process is the main process, or false if not
     */
    fun isMainProcess(): Boolean {
        return mainProcessCheck.value
    }
}
