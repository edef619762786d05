/*
 * Mutable retry counter and flag, which RequestAttachInfo.merge copies between instances.
 */
package com.heytap.common.bean

class RetryState(
    var count: Int,
    var flag: Boolean = false
)
