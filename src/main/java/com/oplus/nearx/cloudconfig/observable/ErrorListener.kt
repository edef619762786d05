/*
 * Observer2 extends it, and CallbackObserver passes each error on to its optional error callback.
 */
package com.oplus.nearx.cloudconfig.observable

/**
 * Told when producing a result failed.
 */
interface ErrorListener {
    fun onError(e: Throwable)
}
