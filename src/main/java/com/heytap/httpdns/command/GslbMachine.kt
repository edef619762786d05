/*
 * Keeps the command lists for one host and accepts a command only when its version is newer than
 * the last one seen. Commands for which CommandType.isUniqCommand is true are checked against
 * uniqVersion, and all others against version. Accepted commands are then routed by their numeric
 * value into commands or uniqCommands. Values 2 and 6 also switch the enabled flag, which decides
 * whether values 1, 3 and 4 are stored at all.
 */
package com.heytap.httpdns.command

class GslbMachine(
        var version: Long,
        var uniqVersion: Long,
        val host: String,
        var enabled: Boolean = true) {
    private val commands = mutableListOf<CommandInfo>()
    private val uniqCommands = mutableListOf<CommandInfo>()

    fun addCmdByUniq(commandInfo: CommandInfo) {
        val cmd = commandInfo.cmdValue
        val cmdVersion = commandInfo.versionValue
        val args = commandInfo.argsValue

        // The stored version advances before the switch below, so a command can move the version
        // even when it is then dropped because the machine is disabled or its value is unknown.
        if (CommandType.isUniqCommand(cmd)) {
            // uniq 命令按 uniqVersion 去重
            if (cmdVersion <= uniqVersion) return else uniqVersion = cmdVersion
        } else {
            // 其他命令按 version 去重
            if (cmdVersion <= version) return else version = cmdVersion
        }

        when (commandInfo.cmdValue) {
            1 ->
                if (enabled) {
                    commands.add(CommandInfo(cmd, cmdVersion, args))
                }
            2 ->
                enabled = false.also {
                    commands.clear()
                    commands.add(CommandInfo(cmd, cmdVersion, args))
                }
            3 ->
                if (enabled) {
                    // 最新的可覆盖之前的
                    commands.removeAll {
                        it.cmdValue == cmd && it.versionValue <= cmdVersion
                    }.also {
                        commands.add(CommandInfo(cmd, cmdVersion, args))
                    }
                }
            4 ->
                if (enabled) {
                    // 最新的可覆盖之前的
                    commands.removeAll {
                        it.cmdValue == cmd && it.versionValue <= cmdVersion
                    }.also {
                        commands.add(CommandInfo(cmd, cmdVersion, args))
                    }
                }
            5 ->
                // 最新的可覆盖之前的
                uniqCommands.removeAll {
                    it.cmdValue == cmd && it.versionValue <= cmdVersion
                }.also {
                    uniqCommands.add(CommandInfo(cmd, cmdVersion, args))
                }
            6 ->
                enabled = true.also {
                    commands.add(CommandInfo(cmd, cmdVersion, args))
                }
            else -> {
//              ignore
            }
        }
    }

    /**
     * Both getters return copies, so callers cannot change the internal lists.
     */
    fun getCommands() = commands.toList()

    fun getUniqCommands() = uniqCommands.toList()
}
