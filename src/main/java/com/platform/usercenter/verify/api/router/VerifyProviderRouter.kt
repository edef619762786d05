/*
 * Holds the verify module's route paths, all built on one group prefix, plus the keys for an auth
 * token and a device id.
 */
package com.platform.usercenter.verify.api.router

import com.platform.usercenter.basic.annotation.Keep

@Keep
object VerifyProviderRouter {
    private const val GROUP = "/verify/"
    /**
     * Resolves to "/verify/home".
     */
    const val VERIFY = "${GROUP}home"

    const val VERIFY_PROVIDER = "${GROUP}verify_provider"
    const val KEY_AUTH_TOKEN = "AUTH_TOKEN"
    const val KEY_DEVICE_ID = "DEVICE_ID"
}
