/*
 * A single-method interface, so a Java or Kotlin lambda can serve as the log receiver.
 */
package com.platform.account.webview.api;

/** Receives the web page's log lines (from H5 or from the container) for the trace of traceId. */
public interface IWebLogCallback {
    void addWebLog(String traceId, String webLog, long startTimeStamp, long endTimeStamp, boolean isFromH5);
}
