package com.heytap.webview.extension.jsapi

/**
 * An executor and whether it runs on the UI thread.
 */
internal class ExecutorInfo(val executor: IJsApiExecutor, val uiThread: Boolean)
