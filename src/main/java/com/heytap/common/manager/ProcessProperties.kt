/*
 * Builds a name for the running process, based on the process name read once from
 * /proc/<pid>/cmdline. processName is cached lazily, processFlag is recomputed from it on every
 * access, and prefName lazily joins the fixed prefix, the suffix and the flag. For a process
 * "com.app:push" the flag is "push" and prefName ends in "_push"; a name without a colon gets no
 * flag part.
 */
package com.heytap.common.manager

import android.content.Context
import android.os.Process
import android.text.TextUtils
import com.heytap.common.Logger2
import com.heytap.common.util.NumberUtil
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class ProcessProperties(
    val context: Context,
    val logger: Logger2? = null,
    appIdSuffix: String = ""
) {
    private val logTag = "properties"

    private val prefBase = "pref_net_okhttp_v2"

    val prefName: String by lazy {
        if (processFlag != null) {
            "$prefBase${appIdSuffix}_${processFlag}"
        } else {
            "$prefBase${appIdSuffix}"
        }
    }

    val processName: String? by lazy {
        val value = readCmdlineProcessName(context)
        logger?.log(logTag, "buildProperties process($value)")
        value
    }

    /**
     * Part of the process name after the first ':', with any further ':' replaced by '_'.
     */
    val processFlag: String?
        get() {
            var flag: String? = null
            var index = NumberUtil.orDefault(processName?.indexOf(":"))
            // An index of zero or less gives no flag, so a name with no ':' or one starting with
            // ':' has none.
            if (index > 0) {
                // Step past the colon: "a:b:c" keeps "b:c", which becomes "b_c".
                index++
                flag = Regex(":").replace(processName!!.substring(index), "_")
                logger?.log(logTag, "buildProperties processFlag ($flag)")
            }
            return flag
        }

    private fun readCmdlineProcessName(context: Context): String? {
        val pid: Int = Process.myPid()
        var processName: String? = null
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            processName = reader.readLine()

            if (!TextUtils.isEmpty(processName)) {
                // Strips spaces and control characters, such as the NUL bytes that separate
                // cmdline entries, from both ends.
                processName = processName!!.trim { it <= ' ' }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            processName = null
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
        return processName
    }
}
