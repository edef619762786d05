package com.oplus.nearx.cloudconfig.observable

/**
 * A subscriber of an [Observable]: called with each result, and told of errors.
 */
interface Observer2<T> : (T) -> Unit, ErrorListener
