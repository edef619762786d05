package com.platform.usercenter.common.util

import android.util.Base64

/** Base64 for the account SDK; decodes the URL-safe parts of an id token. */
object AcBase64Helper {
    /** Null when [text] is empty or not Base64. */
    @JvmStatic
    fun base64Decode(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        return try {
            // URL_SAFE reads '-' and '_' in place of '+' and '/'. Bytes that are not valid UTF-8
            // are replaced rather than failing.
            String(Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
