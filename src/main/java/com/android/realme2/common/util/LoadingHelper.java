/*
 * Keeps one loading dialog for the whole app in a static field. showMaterLoading cancels any
 * previous dialog before opening a new one. hideMaterLoading cancels it only while its owner
 * activity is still alive and the dialog is showing. Both methods skip window operations on a
 * finishing or destroyed activity.
 */
package com.android.realme2.common.util;

import android.app.Activity;

import com.android.realme2.common.widget.LoadingDialog;

public class LoadingHelper {

    /**
     * Static and shared, so a hide from any screen closes the dialog opened by any other.
     */
    private static LoadingDialog mDialog;

    /**
     * 隐藏全局等待对话框
     */
    public static void hideMaterLoading() {
        if (mDialog == null) {
            return;
        }

        Activity activity = mDialog.getOwnerActivity();
        if (activity == null) {
            mDialog = null;
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            //activity类型为finishing 或者destroyed时不能操作窗口
            mDialog = null;
            return;
        }

        if (mDialog.isShowing()) {
            mDialog.cancel();
        }

        mDialog = null;
    }

    public static void showMaterLoading(Activity activity, String msg) {
        if(activity == null){
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            //activity类型为finishing 或者destroyed时不能操作窗口
            return;
        }

        // A second show replaces the first dialog instead of stacking another.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
            mDialog = null;
        }

        mDialog = new LoadingDialog(activity, msg);
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }
}
