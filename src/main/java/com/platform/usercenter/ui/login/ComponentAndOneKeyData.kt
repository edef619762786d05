/*
 * Combines nullable component and one-key outcomes; success needs both true, failure only a false
 * one-key.
 */
package com.platform.usercenter.ui.login

data class ComponentAndOneKeyData(
    val componentSuccess: Boolean?,
    val oneKeySuccess: Boolean?
) {
    fun isFailure(): Boolean {
        return null != oneKeySuccess && !oneKeySuccess
    }

    fun isSuccess(): Boolean {
        return true == componentSuccess && true == oneKeySuccess
    }
}
