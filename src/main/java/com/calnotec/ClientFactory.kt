/*
 * Supplies the RefreshTokenApi object each time this function object is invoked.
 */
package com.calnotec

internal object ClientFactory : () -> RefreshTokenApi {
    override fun invoke(): RefreshTokenApi {
        return RefreshTokenApi
    }
}
