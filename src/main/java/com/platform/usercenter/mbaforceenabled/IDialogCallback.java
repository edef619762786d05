/*
 * OutsideApk.launch calls this instead of showing its AlertDialog when the package is installed
 * but disabled.
 */
package com.platform.usercenter.mbaforceenabled;

/** Replaces OutsideApk's own dialog that asks the user to enable a disabled app. */
public interface IDialogCallback {
    void onDialog();
}
