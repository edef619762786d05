/*
 * A callback with three outcomes: progress or guidance with a status, failure with a code, or
 * success.
 */
package com.platform.usercenter.account.dialog;

/** The course of MbaAgent.recover. */
public interface IResultCallback {
    void onLoading(int status, String message);

    void onFail(int codeFail, String msgFail);

    void onSuccess();
}
