/*
 * One data source's backup outcome: success flag and message, defaulting to success.
 */
package com.platform.usercenter.ac.storage.datahandle

data class BackResult(val result: Boolean = true, val msg: String = "backup success:")
