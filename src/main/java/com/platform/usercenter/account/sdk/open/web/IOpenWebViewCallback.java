/*
 * Receives the login page's single outcome, its result text or an error code and message, with
 * every trace id that waited.
 */
package com.platform.usercenter.account.sdk.open.web;

import java.util.List;

/** The open login page's outcome for every trace id that waits on it: its result, or an error. */
public interface IOpenWebViewCallback {
    void onSuccess(String info, List<String> traceIds);

    void onError(int code, String errorMsg, List<String> traceIds);
}
