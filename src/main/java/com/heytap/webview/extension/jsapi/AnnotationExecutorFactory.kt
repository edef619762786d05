/*
 * Builds executors by reflection from the fragment's annotated methods.
 */
package com.heytap.webview.extension.jsapi

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Finds a method of the fragment marked with [JsApi] for a method name and wraps it as an
 * executor; such methods take (JsApiObject, IJsApiCallback).
 */
internal class AnnotationExecutorFactory(private val fragment: IJsApiFragmentInterface) {

    private fun findMethod(methodName: String): Pair<Method, JsApi>? {
        var clazz: Class<*>? = fragment.javaClass
        // The search starts at the runtime class and climbs to Object without entering it, so a
        // subclass method wins over one with the same name in a superclass; declared methods
        // include private ones.
        while (clazz != null && clazz != Any::class.java) {
            for (method in clazz.declaredMethods) {
                val anno = method.getAnnotation(JsApi::class.java) ?: continue
                val params = method.parameterTypes
                // Only an exact (JsApiObject, IJsApiCallback) signature matches; an annotated
                // method with other parameters is passed over.
                if (anno.method == methodName && params.size == 2 &&
                    params[0] == JsApiObject::class.java && params[1] == IJsApiCallback::class.java
                ) {
                    return method to anno
                }
            }
            clazz = clazz.superclass
        }
        return null
    }

    fun createJsApiExecutor(methodName: String): ExecutorInfo? {
        val (method, anno) = findMethod(methodName) ?: return null
        // Needed so that private and protected methods can be invoked.
        method.isAccessible = true
        // The executor ignores its own fragment argument and always calls the fragment given to
        // this factory.
        val executor = IJsApiExecutor { _, apiArguments, callback ->
            try {
                method.invoke(fragment, apiArguments, callback)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the method becomes a failure with code 3 and the
                // exception's message.
                callback.fail(3, e.targetException?.message)
            } catch (e: IllegalAccessException) {
                callback.fail(3, e.message)
            }
        }
        return ExecutorInfo(executor, anno.uiThread)
    }
}
