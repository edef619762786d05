/*
 * Region helpers: one turns byte arrays into UTF-8 text, the other maps a region code to its
 * configured value, with IN as the only recognised code.
 */
package com.heytap.taphttp.env

import java.nio.charset.Charset
import java.util.Locale

object RegionHelper2 {
  @JvmStatic
  fun decodeUtf8(bs: ByteArray): String {
    return utf8(bs)
  }

  @JvmStatic
  private fun utf8(obj: ByteArray): String {
    val forName = Charset.forName("utf-8")
    return String(obj, forName)
  }

  @JvmStatic
  val supportedRegions: List<String>
    get() = listOf(RegionValues.inRegionValue())

  @JvmStatic
  fun resolveRegionValue(region: String): String {
    // Matching ignores case, so "in" and "IN" both give the IN value. Any other input, including
    // an empty string, gives "".
    return when (region.uppercase(Locale.getDefault())) {
      "IN" -> RegionValues.inRegionValue()
      else -> ""
    }
  }
}
