/*
 * Applies command lists that arrive in a response header to the DNS core, and keeps a per-host
 * version and a global version in shared preferences. handleGslbHeader splits the header on ';'
 * and runs the work on the IO executor, allowing one run per host at a time. processCommands
 * parses each entry into a CommandInfo, sorts the entries and feeds them to a GslbMachine seeded
 * with the stored versions. It then runs the machine's uniqCommands as global commands and its
 * commands as host commands. getGslbHeaders builds headers from the same stored versions and the
 * per-host force-local-DNS flag.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import android.net.Uri
import com.heytap.common.bean.DnsType
import com.heytap.common.util.NumberUtil
import com.heytap.common.util.currentTimeMillis
import com.heytap.httpdns.HttpDnsCore
import java.util.concurrent.ConcurrentHashMap

/**
 * Glsb 命令处理类
 */
class GslbCommandHandler(val httpDnsCore: HttpDnsCore) {

    private val requestEnv = httpDnsCore.requestEnv
    private val logger = requestEnv.logger
    private val executor = requestEnv.ioExecutor
    /**
     * Maps a host to the header value being processed; an entry exists only while a background run
     * for that host is in progress, so a second header for the same host is dropped rather than
     * queued.
     */
    private val runningHosts: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    private val spConfig: SharedPreferences = requestEnv.spConfig
    /**
     * Serializes global commands, so runs for different hosts cannot execute a DN list reset at
     * the same time.
     */
    private val lock = Any()

    private fun processCommands(uri: Uri, commands: List<String>) {

        // handleGslbHeader returns before scheduling this when the host is null or empty.
        val host = uri.host!!
        val isForceLocalDns = spConfig.getBoolean("gslb_force_local_dns_$host", false)
        logger.log(LOG_TAG, "origin commands is $commands")
        logger.log(LOG_TAG, "forceLocalDns status: $isForceLocalDns, " +
                "hostVersion:${getHostVersion(host)}, global version:${getGlobalVersion()}")
        // The last argument is true unless command 2 has forced this host to local DNS and command
        // 6 has not cleared it since.
        val gsm = GslbMachine(getHostVersion(host), getGlobalVersion(), host, !isForceLocalDns)
        commands
                .mapNotNull { command ->

                    val parts = command.split(ARG_SEPARATOR.toRegex())
                    // Trailing empty fields are dropped, so "3,12," becomes ["3","12"] with no
                    // arguments.
                    val trimmedParts = parts.dropLastWhile { it.isEmpty() }

                    // An entry is kept only if its first two fields parse as an Int code and a
                    // Long version. For example "4,20,a,b,c" gives cmd 4, version 20 and args
                    // ["a","b","c"], while "x,5" or "3" is discarded.
                    val cmdInfo = if (trimmedParts.size >= 2) trimmedParts[0].toIntOrNull() else null
                    val version = if (trimmedParts.size >= 2) trimmedParts[1].toLongOrNull() else null

                    if (cmdInfo != null && version != null) {
                        // Removing index 0 twice from a copy leaves only the arguments.
                        val args = trimmedParts.toMutableList().also {
                            it.removeAt(0)
                            it.removeAt(0)
                        }
                        CommandInfo(cmdInfo, version, args)
                    } else {
                        null
                    }
                }.sortedWith(CommandComparator())
                .forEach { command -> gsm.addCmdByUniq(command) }

        // Global commands are run before host commands.
        gsm.uniqCommands.let {
            logger.log(LOG_TAG, "available global commands is $it")
            it.forEach { cmd ->
                executeGlobalCommand(host, cmd)
            }
        }

        gsm.commands.let {
            logger.log(LOG_TAG, "available host commands is $it")
            it.forEach { cmd ->
                executeHostCommand(host, cmd)
            }
        }
    }

    private fun executeGlobalCommand(host: String, cmd: CommandInfo) {
        logger.log(LOG_TAG, "execute Global Command:${nameOf(cmd.getCmdValue())} info:$cmd")
        synchronized(lock) {
            // Only code 5 is acted on here; any other code does nothing.
            when (cmd.getCmdValue()) {
                // CMD_RESET_DN_LIST
                5 -> {
                    // The global version is saved only when the reset succeeds, so a failed reset
                    // leaves the stored version unchanged.
                    val success = httpDnsCore.resetDnList(true, true)
                    if (success) {
                        saveGlobalVersion(spConfig, cmd.getVersionValue())
                    }
                }
            }
        }
    }


    private fun executeHostCommand(host: String, cmd: CommandInfo) {
        // Hosts outside the core's white list get no host command applied and no version recorded.
        if (!httpDnsCore.isInWhiteList(host)) {
            logger.log(LOG_TAG, "ignore host cmd by not in the white list")
            return
        }

        logger.log(LOG_TAG, "will execute host cmd:${nameOf(cmd.getCmdValue())} info:$cmd")
        when (cmd.getCmdValue()) {
            // CMD_RESET_DN_UNIT_SET
            1 -> {
                val success = httpDnsCore.resetDnUnitSet(host, true)
                if (success) {
                    saveHostVersion(spConfig, host, cmd.getVersionValue())
                }
            }
            // CMD_RESET_IP_LIST
            3 -> {
                val success = httpDnsCore.resetIpList(host, true)
                if (success) {
                    saveHostVersion(spConfig, host, cmd.getVersionValue())
                }
            }
            // CMD_DIRECT_DN_UNIT_SET
            4 -> {
                val args = cmd.getArgsValue()
                // Command 4 needs at least three arguments. Only the first is passed on as the ip
                // string, with an expiry one hour (3,600,000 ms) from now.
                if (NumberUtil.intValue(args?.size) >= 3) {
                    val success = httpDnsCore.directDnUnitSet(
                            host = host,
                            ips = NumberUtil.stringValue(args!![0]),
                            expired = currentTimeMillis() + 60 * 60 * 1000,
                            dnsType = DnsType.TYPE_HTTP.value().toString(),
                            merge = true)
                    if (success) {
                        saveHostVersion(spConfig, host, cmd.getVersionValue())
                    }
                }
            }
            // CMD_FORCE_LOCAL_DNS
            2 -> {
                // Commands 2 and 6 only toggle this flag and save the version without calling the
                // core; processCommands and getGslbHeaders read the flag.
                spConfig.edit().putBoolean("gslb_force_local_dns_$host", true).apply()
                saveHostVersion(spConfig, host, cmd.getVersionValue())
            }
            // CMD_RESUME_HTTP_DNS
            6 -> {
                spConfig.edit().putBoolean("gslb_force_local_dns_$host", false).apply()
                saveHostVersion(spConfig, host, cmd.getVersionValue())
            }
        }
    }

    /**
     * Storing 0 matches the default that getGlobalVersion and getHostVersion return when no key
     * exists.
     */
    fun resetGlobalVersion() {
        spConfig.edit().putLong(GSLB_GLOBAL_VERSION_KEY, 0L).apply()
    }

    fun resetHostVersion(host: String) {
        spConfig.edit().putLong(GSLB_HOST_VERSION_KEY + host, 0L).apply()
    }

    /**
     * The value is "hostVersion,globalVersion", for example "7,3"; a LOCAL-DNS header set to "1"
     * is added only for a host forced to local DNS.
     */
    fun getGslbHeaders(host: String): Map<String, String> {
        val headerName = "TAP-GSLB"
        val gslbHeader = mutableMapOf<String, String>()
        gslbHeader["TAP-GSLB"] = ""
        gslbHeader[headerName] = "${getHostVersion(host)},${getGlobalVersion()}"
        val isForceLocalDns = spConfig.getBoolean("gslb_force_local_dns_$host", false)
        if (isForceLocalDns) {
            gslbHeader["LOCAL-DNS"] = "1"
        }
        return gslbHeader
    }

    fun getGlobalVersion(): Long {
        return spConfig.getLong(GSLB_GLOBAL_VERSION_KEY, 0)
    }

    fun saveGlobalVersion(prefs: SharedPreferences, version: Long) {
        prefs.edit().putLong(GSLB_GLOBAL_VERSION_KEY, version).apply()
    }

    fun handleGslbHeader(url: Uri, headerValue: String) {
        val host = url.host ?: ""
        val commands: List<String> = headerValue.split(CMD_SEPARATOR)

        if (commands.isNullOrEmpty() || host.isNullOrEmpty()) {
            logger.log(LOG_TAG, "gslb headerValue or host is null or empty ")
            return
        }

        // This check on the caller's thread skips scheduling early; the putIfAbsent inside the
        // task is what claims the host.
        if (runningHosts.containsKey(host)) {
            val oldHeaderValue = runningHosts[host]
            logger.log(LOG_TAG, "$host gslb cmd:$oldHeaderValue is running")
            return
        }

        executor.execute {
            // putIfAbsent returns null only for the task that claimed the host; only that task
            // processes the commands and then releases the host.
            val oldHeaderValue = runningHosts.putIfAbsent(host, headerValue)
            if (oldHeaderValue.isNullOrEmpty()) {
                processCommands(url, commands)
                runningHosts.remove(host)
            }
        }


    }

    /**
     * The key is the prefix followed by the host name, and the version defaults to 0.
     */
    fun getHostVersion(host: String): Long {
        return spConfig.getLong("$GSLB_HOST_VERSION_KEY$host", 0)
    }

    fun saveHostVersion(prefs: SharedPreferences, host: String, version: Long) {
        prefs.edit().putLong("$GSLB_HOST_VERSION_KEY$host", version).apply()
    }

    companion object {

        private const val LOG_TAG = "Glsb Command Handler"

        /**
         * The key strings can be read from outside but are set only inside this class.
         */
        var GSLB_HOST_VERSION_KEY = "gslb_cmd_ver_host_"
            private set
        var GSLB_GLOBAL_VERSION_KEY = "gslb_cmd_ver_global"
            private set
        var GSLB_GLOBAL_EXEC_TIME_KEY = "gslb_cmd_ver_global_exec_time"
            private set


        private const val CMD_SEPARATOR = ";"
        private const val ARG_SEPARATOR = ","

        /**
         * Used only for logging; an unknown code is printed as its number.
         */
        private fun nameOf(cmd: Int) = when (cmd) {
            1 -> "CMD_RESET_DN_UNIT_SET_1"
            2 -> "CMD_FORCE_LOCAL_DNS_2"
            3 -> "CMD_RESET_IP_LIST_3"
            4 -> "CMD_DIRECT_DN_UNIT_SET_4"
            5 -> "CMD_RESET_DN_LIST_5"
            6 -> "CMD_RESUME_HTTP_DNS_6"
            else -> "$cmd"
        }

    }
}
