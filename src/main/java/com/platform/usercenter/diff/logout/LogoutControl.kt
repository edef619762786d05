/*
 * Shows a confirmation dialog for logging out and reports the user's choice through
 * LogoutCallBack. showLogoutDialog builds the dialog once through createLogoutDialog and caches it
 * in mDialog, so later calls only show it again. hideDialog dismisses it if it is showing.
 * Confirming calls onSubmitLogout, while both the negative button and cancelling the dialog call
 * onCancleLogout.
 */
package com.platform.usercenter.diff.logout

import android.app.Activity
import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.content.DialogInterface.OnClickListener
import android.text.TextUtils
import android.view.View

import com.heytap.nearx.uikit.widget.dialog.AlertDialog
import com.platform.usercenter.R
import com.platform.usercenter.support.dialog.CustomAlertDialog
import com.platform.usercenter.support.ui.BaseCommonActivity

class LogoutControl(private val mActivity: BaseCommonActivity, private val mLogoutCallBack: LogoutCallBack?) {
    /**
     * Built on the first showLogoutDialog call and reused afterwards; it stays null until then.
     */
    private var mDialog: AlertDialog? = null

     /**
      * Used by the positive button at creation and again by resetPositiveBtnClickLsn after
      * showing, so both routes dismiss the dialog before reporting the submit.
      */
     private val mLogoutSubmitLsn =
         OnClickListener { dialog, which ->
            dialog.dismiss()
            mLogoutCallBack?.onSubmitLogout()
        }

    fun hideDialog() {
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog!!.dismiss()
        }
    }

    fun showLogoutDialog() {
        // A finishing activity cannot host a new dialog, so nothing is built or shown.
        if (mActivity.isFinishing) {
            return
        }
        // Reuses the cached dialog; its listeners were set when it was first built.
        if (mDialog != null) {
            mDialog!!.show()
            return
        }
        var msg = mActivity.resources.getString(R.string.logout_without_password)
        mDialog = createLogoutDialog(mActivity, true, true, null,
            mActivity.getString(R.string.ac_diff_user_settings_user_logout_lable),
            msg, mActivity.resources.getString(R.string.ac_color_runtime_warning_dialog_cancel),
            mLogoutSubmitLsn, mActivity.resources.getString(R.string.cancel),
            OnClickListener { dialog, which ->
                dialog.dismiss()
                mLogoutCallBack?.onCancleLogout()
            }, OnCancelListener {
                mLogoutCallBack?.onCancleLogout()
            })
        // Checked again right before showing. The context passed is the non-null activity, so
        // mDialog is non-null here.
        if (!mActivity.isFinishing) {
            mDialog!!.show()
            CustomAlertDialog.resetPositiveBtnClickLsn(mDialog, mLogoutSubmitLsn)
        }
    }

    interface LogoutCallBack {
        fun onSubmitLogout()
        fun onCancleLogout()
    }

    companion object {
        /**
         * @param context                   context
         * @param cancelable                true弹出框可以取消
         * @param isNeedShowSoftInput       true打开软件盘
         * @param customView                自定义view
         * @param title                     title为空则不显示title
         * @param msg
         * @param positiveText              positiveText为空则不显示PositiveButton
         * @param positiveListener
         * @param negativeText              negativeText为空则不显示NegativeButton
         * @param negativeListener
         * @param cancelListener            监听弹出框关闭的消息
         * @return 弹出框, context为空则返回null
         */
        fun createLogoutDialog(
            context: Activity?,
            cancelable: Boolean,
            isNeedShowSoftInput: Boolean,
            customView: View?,
            title: String?,
            msg: String?,
            positiveText: String?,
            positiveListener: OnClickListener?,
            negativeText: String?,
            negativeListener: OnClickListener?,
            cancelListener: OnCancelListener?
        ): AlertDialog? {
            // A null context yields a null dialog, which callers must handle.
            if (context == null) {
                return null
            }
            var builder = CustomAlertDialog.CustomBuilder(context)
            builder.setCancelable(cancelable)
            builder.setIsShowSoftInput(isNeedShowSoftInput)
            // A cancel listener has no use on a dialog that cannot be cancelled, so it is dropped
            // when cancelable is false.
            if (cancelable && cancelListener != null) {
                builder.setOnCancelListener(cancelListener)
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setIsHasTitle(true)
                builder.setTitle(title)
            }
            if (!TextUtils.isEmpty(msg)) {
                builder.setMessage(msg)
            }
            if (customView != null) {
                builder.setView(customView)
            }
            // Empty or null button text leaves that button out entirely, along with its listener.
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener)
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener)
            }
            return builder.create()
        }
    }
}
