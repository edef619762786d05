/*
 * Holds statistics settings; by default collection is enabled with sampleRatio 1.
 */
package com.heytap.httpdns.webkit.extension.util

data class StatConfig @JvmOverloads constructor(val enable: Boolean = true, val sampleRatio: Int = 1)
