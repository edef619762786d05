package com.heytap.nearx.track

/**
 * One request of the track SDK: the query parameters are appended to the url by the adapter, and
 * the body is turned into bytes by bodyEncoder. Extras travel back unchanged in the response.
 */
class TrackRequest(
    val url: String,
    val method: String = "GET",
    val headers: Map<String, String> = emptyMap(),
    val queryParams: Map<String, String> = emptyMap(),
    val body: String? = null,
    val bodyEncoder: ((String) -> ByteArray)? = null,
    val extras: Map<String, String> = emptyMap()
)
