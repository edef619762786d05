/*
 * Carries a status code, headers and extras; a function supplies the body only when it is asked
 * for.
 */
package com.heytap.nearx.track

/**
 * A network adapter's answer to a TrackRequest; the body and its length are read only when asked.
 */
class NetworkResponse(
    val code: Int,
    val message: String,
    val headers: Map<String, String>,
    private val bodyProvider: () -> ByteArray?,
    private val contentLengthProvider: () -> Long?,
    val extras: Map<String, String>
) {
    /**
     * Any 2xx code counts as success, for example 204; 199 and 300 do not.
     */
    fun isSuccessful(): Boolean = code in 200..299

    /**
     * Each call runs the provider again.
     */
    fun body(): ByteArray? = bodyProvider()
}
