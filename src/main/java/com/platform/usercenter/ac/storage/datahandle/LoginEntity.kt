/*
 * Holds one login: account name, app code and package, plus two integers that default to 0.
 */
package com.platform.usercenter.ac.storage.datahandle

data class LoginEntity(
        val accountName: String,
        val loginAppCode: String,
        val loginPackageName: String,
        val _nearmeid: Int = 0,
        val _status: Int = 0
)
