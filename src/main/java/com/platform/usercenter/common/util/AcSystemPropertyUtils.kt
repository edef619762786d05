package com.platform.usercenter.common.util

/** Reads android.os.SystemProperties; [def] when the key is unset or the read fails. */
object AcSystemPropertyUtils {
    @JvmStatic
    fun get(key: String, def: String): String = try {
        // android.os.SystemProperties is not in the public SDK, so it is reached by reflection. A
        // null or non-String result falls back to def.
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as? String ?: def
    } catch (e: Throwable) {
        def
    }
}
