package com.platform.usercenter.support.webview;

/**
 * Callback that reports success or failure with a code and an action.
 */
public interface ICallback {
    void onSuccess(int code, String action);

    void onFailed(int code, String action);
}
