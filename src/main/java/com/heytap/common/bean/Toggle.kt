/*
 * Mutable on/off holder, off by default, one per RequestAttachInfo.
 */
package com.heytap.common.bean

class Toggle(
    var enabled: Boolean = false
)
