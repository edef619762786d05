/*
 * Receives launch's outcome: err with CODE_NOT_INSTALLED or CODE_DISABLED, or onOpenView when the
 * package is enabled.
 */
package com.platform.usercenter.mbaforceenabled;

/** The result of OutsideApk.launch: the other app can be opened, or why not. */
public interface IResultCallback {
    void err(int code, String msg);

    void onOpenView();
}
