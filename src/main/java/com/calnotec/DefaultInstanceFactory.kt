/*
 * A singleton function object returning a new DefaultInstance on every call.
 */
package com.calnotec

internal object DefaultInstanceFactory : () -> DefaultInstance {
    override fun invoke() = DefaultInstance()
}
