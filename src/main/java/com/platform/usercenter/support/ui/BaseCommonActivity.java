/*
 * Adds two dialog slots and a no-network toast to WebviewBaseActivity. Both dismiss methods go
 * through one helper that skips dialogs that are absent or hidden and logs a failed dismiss.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;

import com.calrario.usercenter.webview.R;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;

/**
 * The common base of the account's toolbar screens: WebviewBaseActivity's toolbar, handler, page
 * statistics and push return, plus the dialog the screen shows (mCurrentDialog), its loading
 * dialog (mLoadingDialog) and the no-network toast.
 */
public class BaseCommonActivity extends WebviewBaseActivity {
    protected Dialog mCurrentDialog;
    protected Dialog mLoadingDialog;

    /**
     * Dismisses and forgets the current dialog, so showing one again needs a new dialog.
     */
    public void removeMyCurrentdialog() {
        dismiss(mCurrentDialog);
        mCurrentDialog = null;
    }

    /**
     * Keeps mLoadingDialog after hiding it, so the same dialog can be shown again.
     */
    public void hideLoadingDialog() {
        dismiss(mLoadingDialog);
    }

    /** Shows the no-network toast when the screen is running without a network; true when shown. */
    public boolean showNetErrorToast() {
        // A finishing screen shows no toast and returns false, even when offline.
        boolean isError = !isFinishing() && !NetInfoHelper.isConnectNet(this);
        if (isError) {
            CustomToast.showToast(this, R.string.network_status_tips_no_connect);
        }
        return isError;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                // A dismiss after the window is gone throws; the exception is logged and not
                // rethrown.
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window is already gone
                UCLogUtil.e(e);
            }
        }
    }
}
