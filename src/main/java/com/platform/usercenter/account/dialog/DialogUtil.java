/*
 * Forwards dialog requests to an IDialogCallback: preparing does nothing, while notifying calls
 * onDialog at once and ignores packageName and cred.
 */
package com.platform.usercenter.account.dialog;

import com.platform.usercenter.mbaforceenabled.IDialogCallback;

/**
 * 弹框工具类
 **/
public final class DialogUtil {

    /**
     * 预唤起弹框；未实现
     */
    public static void prepareDialog(IDialogCallback callback) {
    }

    /**
     * 尝试弹框
     */
    public static void notifyDialog(IDialogCallback callback, String packageName, String cred) {
        // A null callback throws NullPointerException here.
        callback.onDialog();
    }
}
