package com.platform.usercenter.ac.storage.datasource

/**
 * Log tag used by the local account data source.
 */
private const val TAG = "LocalAccountDataSource"
