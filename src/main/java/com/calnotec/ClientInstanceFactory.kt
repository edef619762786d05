/*
 * Each invocation builds a new ClientInstance from the wrapped client's context and appId.
 */
package com.calnotec

internal class ClientInstanceFactory(private val client: AcClientWrapper) : () -> ClientInstance {
    override fun invoke() = ClientInstance(context = client.context, appId = client.appId)
}
