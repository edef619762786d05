/*
 * Pairs an optional list with an expired flag; toString reports size 0 when list is null.
 */
package com.heytap.common.bean

import java.util.Locale

class ExpirableList<T> {
    var expired: Boolean = false
    var list: List<T>? = null

    override fun toString(): String {
        val size = list?.size ?: 0
        return String.format(Locale.US, "size:%d, expired:%b", size, expired)
    }
}
