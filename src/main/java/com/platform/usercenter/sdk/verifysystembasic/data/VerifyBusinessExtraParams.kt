/*
 * Two mutable fields, seen by Java as plain fields through @JvmField; deviceId starts null and
 * defaultToDeviceProtectedStorage false until they are set.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import androidx.annotation.Keep

/** Values a verify start carries beside its business config; sent to the verify screen as JSON. */
@Keep
class VerifyBusinessExtraParams {
    @JvmField
    var deviceId: String? = null

    /** Whether the verify screens keep their data in device-protected storage. */
    @JvmField
    var defaultToDeviceProtectedStorage: Boolean = false
}
