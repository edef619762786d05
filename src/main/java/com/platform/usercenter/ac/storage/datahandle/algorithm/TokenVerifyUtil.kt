/*
 * Normalizes SSOIDs and auth tokens that may arrive plain or wrapped in Base64 layers. Each value
 * is checked for its plain form and Base64-decoded at most VERIFY_DECODE_TOKEN_MAX_COUNT times (2
 * by default) until it matches; if it never matches, the result is an empty string. A token counts
 * as plain when it starts with TOKEN_ or matches primaryTokenPattern, and an SSOID counts as plain
 * when it is all digits.
 */
package com.platform.usercenter.ac.storage.datahandle.algorithm

import android.annotation.SuppressLint
import android.text.TextUtils
import com.platform.usercenter.tools.algorithm.Base64Helper
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.regex.Pattern

/**
 * Six letters or digits followed by at least one digit, e.g. abc1234 matches but abc123 does not.
 */
private val primaryTokenPattern = Pattern.compile("^[a-zA-Z0-9]{6}\\d+$")

class TokenVerifyUtil {

	var VERIFY_DECODE_TOKEN_COUNT = 0
	var VERIFY_DECODE_TOKEN_DEFAULT_COUNT = 0
	var VERIFY_DECODE_TOKEN_MAX_COUNT = 2

	private fun isUnencryptedSSOID(ssoid: String?): Boolean {
		return TextUtils.isDigitsOnly(ssoid)
	}

	fun decodeContentByCount(content: String?, count: Int): String? {
		var nContent = content
		// Decodes exactly count times, stopping early once the content becomes empty.
		for (i in VERIFY_DECODE_TOKEN_DEFAULT_COUNT until count) {
			if (TextUtils.isEmpty(nContent)) {
				break
			}
			nContent = Base64Helper.base64Decode(nContent)
			UCLogUtil.e(String.format("[尝试base64 decode content 第{%d}次:{%s}]", i + 1, nContent))
		}
		return nContent
	}

	fun isUnencryptedToken(token: String): Boolean {
		return !TextUtils.isEmpty(token) && (token.startsWith("TOKEN_") || isPrimaryToken(token))
	}

	@SuppressLint("DefaultLocale")
	fun verifyOrDecodeSSOID(ssoid: String?): String {
		var nSsoid: String? = ssoid
		if (TextUtils.isEmpty(nSsoid)) {
			return ""
		}

		// An SSOID that is already plain digits is returned as is
		if (isUnencryptedSSOID(nSsoid)) {
			return nSsoid!!
		}

		for (i in VERIFY_DECODE_TOKEN_DEFAULT_COUNT until VERIFY_DECODE_TOKEN_MAX_COUNT) {
			if (isUnencryptedSSOID(nSsoid)) {
				break
			}
			nSsoid = Base64Helper.base64Decode(nSsoid)
			UCLogUtil.e(String.format("[尝试base64 decode ssoid 第{%d}次:{%s}]", i + 1, nSsoid))
		}

		return if (isUnencryptedSSOID(nSsoid)) {
			nSsoid!!
		} else {
			""
		}
	}

	@SuppressLint("DefaultLocale")
	fun verifyOrDecodeToken(token: String): String {
		// Reset first so an empty, already plain or undecodable token leaves the default. Only a
		// successful decode records how many passes it took, e.g. a token Base64-encoded twice
		// gives 2.
		VERIFY_DECODE_TOKEN_COUNT = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
		var nToken = token
		if (TextUtils.isEmpty(nToken)) {
			return nToken
		}

		if (isUnencryptedToken(nToken)) {
			return nToken
		}

		var decodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
		for (i in VERIFY_DECODE_TOKEN_DEFAULT_COUNT until VERIFY_DECODE_TOKEN_MAX_COUNT) {
			if (isUnencryptedToken(nToken)) {
				break
			}
			nToken = Base64Helper.base64Decode(nToken)
			decodeCount = i + 1
			UCLogUtil.e(String.format("[尝试base64 decode authToken 第{%d}次]", decodeCount))
		}

		return if (isUnencryptedToken(nToken)) {
			VERIFY_DECODE_TOKEN_COUNT = decodeCount
			nToken
		} else {
			""
		}
	}

	companion object {

		fun isPrimaryToken(userToken: String?): Boolean {
			return if (TextUtils.isEmpty(userToken)) {
				false
			} else try {
				primaryTokenPattern.matcher(userToken!!).matches()
			} catch (e: java.lang.Exception) {
				false
			}
		}
	}
}
