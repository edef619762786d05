/*
 * Maps event priority levels to the fixed integers 0 to 3, and back.
 */
package com.heytap.nearx.track.internal.cloudctrl

/**
 * ClassName: EventLevel
 * Description: 事件等级
 */
enum class EventLevel(private val level: Int) {

    /**
     * 实时数据
     */
    REALTIME_DATA(0),

    /**
     * 核心数据
     */
    CORE_DATA(1),

    /**
     * 次核心数据
     */
    SUB_CORE_DATA(2),

    /**
     * 非核心数据
     */
    NO_CORE_DATA(3);

    fun value(): Int {
        return level
    }

    companion object {

        /**
         * 根据value返回对应的枚举类型，未匹配时返回 CORE_DATA
         *
         * @param level 等级值
         */
        fun fromValue(level: Int): EventLevel {
            for (eventLevel in EventLevel.values()) {
                if (eventLevel.level == level) {
                    return eventLevel
                }
            }
            // Any unmatched value, such as 7 or -1, falls back to CORE_DATA (1).
            return CORE_DATA
        }
    }
}
