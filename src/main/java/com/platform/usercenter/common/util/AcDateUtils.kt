/*
 * Formats epoch milliseconds as a day-month-year timestamp to the millisecond, building a fresh
 * formatter on every call.
 */
package com.platform.usercenter.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AcDateUtils {

  fun toDateString(time: Long): String {
    return SimpleDateFormat(
      "dd-MMM-yyyy HH:mm:ss:SSS", Locale.CHINA
    ).format(Date(time))
  }
}
