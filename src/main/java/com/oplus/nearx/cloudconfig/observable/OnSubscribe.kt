/*
 * Pushes each result to the function given to subscribe; a Kotlin lambda can serve as subscriber.
 */
package com.oplus.nearx.cloudconfig.observable

/**
 * Produces an observable's results: hands each one to [subscribe]'s subscriber.
 */
interface OnSubscribe<T> {
    fun subscribe(subscriber: (result: T) -> Unit)
}
