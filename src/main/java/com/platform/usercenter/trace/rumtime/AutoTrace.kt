/*
 * Holds a singleton pipeline: interceptors run in the order added, each receiving the previous
 * one's output map, and the final map goes to the upload factory.
 */
package com.platform.usercenter.trace.rumtime

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands trace events (maps with log_tag, event_id and their values) to the registered upload
 * factory, after every registered interceptor has had its turn; with no factory they are dropped.
 */
class AutoTrace private constructor() {

    /**
     * Copy-on-write, so adding an interceptor while an upload iterates neither fails nor changes
     * that upload's pass.
     */
    private val interceptors = CopyOnWriteArrayList<ITraceInterceptor>()

    @Volatile
    private var uploadFactory: IUploadFactory? = null

    fun setUploadFactory(factory: IUploadFactory?): AutoTrace {
        uploadFactory = factory
        return this
    }

    fun addInterceptor(interceptor: ITraceInterceptor): AutoTrace {
        interceptors.add(interceptor)
        return this
    }

    fun upload(map: Map<String, String>) {
        // The volatile field is read once, so a concurrent setUploadFactory(null) cannot break
        // this call; with no factory the interceptors are not run either.
        val factory = uploadFactory ?: return
        var result = map
        for (interceptor in interceptors) {
            result = interceptor.intercept(result)
        }
        factory.upload(result)
    }

    companion object {
        private val INSTANCE = AutoTrace()

        @JvmStatic
        fun get(): AutoTrace = INSTANCE
    }
}
