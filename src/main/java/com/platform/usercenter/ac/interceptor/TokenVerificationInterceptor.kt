package com.platform.usercenter.ac.interceptor

import okhttp3.MediaType

private const val TAG = "TokenVerificationInterceptor"
private const val SUFFIX = "}"
private const val PREFIX = "{"
/**
 * Server result codes treated as token or user-id failures in responses.
 */
private const val SSO_TOKEN_EXPIRED = 3041
private const val SSO_TOKEN_NOT_EXIST = 3040
private const val SSO_USERID_NOT_EXISTS = 3031
private const val RESULT_ERROR_USER_TOKEN_EXPIRED = 12423
/**
 * Content type used when a replacement JSON response body is built.
 */
private val MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8")

private const val KEY_TOKEN_IGNORE_HEADER = "token_ignore"
private const val TOKEN_EXPIRED = "token_expired"
