package com.platform.usercenter.ac.storage.datahandle

/**
 * Log tag, private to this file.
 */
private const val TAG = "MyCodeDataHandle"
