/*
 * Describes a login method: logo and name resource ids, type and showName.
 */
package com.platform.usercenter.ui.login

data class ComponentConfigVo(
    val logo: Int,
    val name: Int,
    val type: String,
    val showName: Int
)
