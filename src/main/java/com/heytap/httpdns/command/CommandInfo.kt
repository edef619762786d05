/*
 * Holds one parsed command: its numeric code, its version and any remaining string arguments,
 * which may be null. GslbCommandHandler builds and sorts these before dispatching them.
 */
package com.heytap.httpdns.command

/**
 * Command 下发的数据 Bean
 */
data class CommandInfo(
        /**
         * 命令，参考：[com.heytap.httpdns.command.GslbCommandHandler.processCommands]
         *
         */
        private val cmd: Int,
        /**
         * 版本号
         */
        private val version: Long,
        /**
         * 命令需要使用的参数
         */
        private val args: List<String>? = null
) {

    fun getArgsValue() = args

    fun getCmdValue() = cmd

    fun getVersionValue() = version
}
