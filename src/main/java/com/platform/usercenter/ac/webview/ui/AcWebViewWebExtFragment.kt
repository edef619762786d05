package com.platform.usercenter.ac.webview.ui

/**
 * Log tag for this fragment file.
 */
private const val TAG = "AcWebViewWebExtFragment"
