package com.platform.usercenter.provider

/**
 * Log tag kept private to this file.
 */
private const val TAG = "UcTrackApi"
