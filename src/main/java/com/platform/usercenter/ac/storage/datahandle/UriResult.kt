/*
 * Holds a query outcome as an optional Uri, with a failure text that defaults to "query_fail".
 */
package com.platform.usercenter.ac.storage.datahandle

import android.net.Uri

data class UriResult(val failResult: String = "query_fail", val uri: Uri? = null)
