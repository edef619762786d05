/*
 * A single helper, createObject, that builds an object from its class name.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import com.platform.usercenter.tools.log.UCLogUtil

/** Reflection helpers for the optional verification modules. */
object RefInvokeUtil {

    /** A new instance of className by its no-argument constructor, or null when it can't be made. */
    @JvmStatic
    fun createObject(className: String): Any? = try {
        // Any Throwable, whether a missing class, no no-argument constructor or a failing
        // constructor, is logged and turned into null; callers must cast the result.
        Class.forName(className).getDeclaredConstructor().newInstance()
    } catch (t: Throwable) {
        UCLogUtil.i("RefInvokeUtil", "createObject $className failed: $t")
        null
    }
}
