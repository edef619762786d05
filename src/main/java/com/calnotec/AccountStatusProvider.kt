/*
 * Reads two integers the account app stores in Settings.System, the login status and the token
 * hash, through one helper that turns a missing key or a failed read into 0.
 */
package com.calnotec

import android.content.Context
import android.provider.Settings

import com.platform.usercenter.common.util.AcLogUtil

/**
 * The sign-in state the installed account app publishes in the system settings: its login status
 * (1 signed in, 2 signed out, 0 unknown) and a hash of its current token (0 when none), which
 * tells the SDK that a cached auth belongs to an older sign-in.
 */
object AccountStatusProvider {
    private const val TAG = "AccountStatusProvider"
    private const val KEY_LOGIN_STATUS = "account_login_status"
    private const val KEY_TOKEN_HASH = "account_token_hash"

    @JvmStatic
    fun getLoginStatus(context: Context): Int = readInt(context, KEY_LOGIN_STATUS)

    @JvmStatic
    fun getTokenHashValue(context: Context): Int = readInt(context, KEY_TOKEN_HASH)

    private fun readInt(context: Context, key: String): Int = try {
        // The default 0 is returned when the key was never written, so "unknown" and "no token"
        // need no separate case.
        Settings.System.getInt(context.contentResolver, key, 0)
    } catch (t: Throwable) {
        // Any Throwable from the read is logged and mapped to 0, so callers never see an
        // exception.
        AcLogUtil.e(TAG, "read $key error: $t")
        0
    }
}
