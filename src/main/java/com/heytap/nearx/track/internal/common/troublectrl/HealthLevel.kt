/*
 * Defines four ordered health levels, 0 to 3, and maps an integer back to a level and a level to
 * its lowercase name.
 */
package com.heytap.nearx.track.internal.common.troublectrl

enum class HealthLevel(private val level: Int) {

    HEALTH(0), LIGHT(1), SERIOUS(2), BLOCK(3)
    ;

    companion object {

        fun fromLevel(level: Int): HealthLevel {
            HealthLevel.values().forEach {
                if (it.level == level) return it
            }
            // An unmatched integer, such as -1 or 7, falls back to HEALTH.
            return HealthLevel.HEALTH
        }
    }

    fun healthName(): String {
        return when (level) {
            1 -> "light"
            2 -> "serious"
            3 -> "block"
            else -> "health"
        }
    }

    fun value() = level
}
