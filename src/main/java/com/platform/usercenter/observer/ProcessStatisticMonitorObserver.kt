package com.platform.usercenter.observer

/**
 * Shared key "Report-Context", visible to the whole package.
 */
const val REPORT_CONTEXT = "Report-Context"
private const val TAG = "ProcessStatisticMonitorObserver"
