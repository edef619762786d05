/*
 * The uploader calls this with one request per upload, and only a 2xx answer counts as delivered.
 */
package com.heytap.nearx.track

/**
 * The transport a module's events are uploaded through; a module that sets none keeps the SDK's own.
 */
interface NetworkAdapter {
    fun sendRequest(trackRequest: TrackRequest): NetworkResponse
}
