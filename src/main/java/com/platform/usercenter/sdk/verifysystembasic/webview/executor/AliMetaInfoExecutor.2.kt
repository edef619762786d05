package com.platform.usercenter.sdk.verifysystembasic.webview.executor

/**
 * Key name for the meta data entry.
 */
private const val KEY_META_DATA = "meta_data"

private const val TAG = "AliMetaInfoExecutor"
