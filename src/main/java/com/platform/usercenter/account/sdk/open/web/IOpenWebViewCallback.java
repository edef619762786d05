package com.platform.usercenter.account.sdk.open.web;

import java.util.List;

/** The open login page's outcome: its result, or an error for every trace id that waits on it. */
public interface IOpenWebViewCallback {
    void onSuccess(String info);

    void onError(int code, String errorMsg, List<String> traceIds);
}
