/*
 * Keeps one shared, replaceable java.time Clock so that callers can read the time either from the
 * system or from a fixed instant. On API 26 and later, currentTimeMillis, getClock and
 * getLocalDateTime read clockOverride. setFixedDate pins it to one instant, and resetClock puts
 * back the system default zone clock. Below API 26 only System.currentTimeMillis is used. Writes
 * to the field happen inside a lock on the class object.
 */
package com.heytap.common.util

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId

object ClockUtils {
    /**
     * Holds a Clock once set. It stays null until ensureClock, getClock, setFixedDate or
     * resetClock first runs.
     */
    private var clockOverride: Any? = null

    fun currentTimeMillis(): Long {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val clock = clockOverride
            if (clock != null && clock is Clock) {
                (clockOverride!! as Clock).millis()
            } else {
                // On the first call no clock is set yet, so this installs the system clock but
                // still answers from System.currentTimeMillis. Later calls read the clock instead.
                ensureClock()
                System.currentTimeMillis()
            }
        } else {
            System.currentTimeMillis()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getClock(): Clock {
        if (clockOverride == null) {
            // 对clockOverride的创建进行加锁
            synchronized(ClockUtils::class.java) {
                clockOverride = Clock.systemDefaultZone()
            }
        }
        return clockOverride as Clock
    }

    fun ensureClock() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && clockOverride == null) {
            // 对clockOverride的创建进行加锁
            synchronized(ClockUtils::class.java) {
                clockOverride = Clock.systemDefaultZone()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getLocalDateTime(): LocalDateTime {
        return LocalDateTime.now(getClock())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun setFixedDate(date: LocalDateTime) {
        val defaultZone = ZoneId.systemDefault()
        synchronized(ClockUtils::class.java) {
            clockOverride = Clock.fixed(date.atZone(defaultZone).toInstant(), defaultZone)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun resetClock() {
        synchronized(ClockUtils::class.java) {
            clockOverride = Clock.systemDefaultZone()
        }
    }
}
