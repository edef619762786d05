/*
 * Static factories that build dialogs for the family-share settings screens without showing them;
 * the caller must call show. Negative buttons, and the confirm button of notice dialogs, only
 * dismiss the dialog, while the remaining neutral buttons run the caller's listener. The quit
 * dialogs open at the bottom of the window.
 */
package com.platform.usercenter.setting.familyshare;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.userinfo.R;

public class FamilyShareDialogHelper {

    /**
     * 创建通知的dialog
     */
    public static AlertDialog createNoticeDialog(Context context, String title) {
        // The one neutral button only dismisses, so this dialog informs the user and takes no
        // action.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setDeleteDialogOption(0)
                .setTitle(title)
                .setNeutralButton(R.string.ac_userinfo_activity_login_more_error_sure, (dialog1, which) -> dialog1.dismiss()).create();
        return dialog;
    }

    /**
     * TargetApi only silences lint; it adds no runtime check of the device version.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialog(Context context, String message, String text, DialogInterface.OnClickListener onClickListener) {
        // These quit dialogs pass option 2 to setDeleteDialogOption, while the notice dialogs pass
        // 0.
        AlertDialog dialog = new AlertDialog.Builder(context).setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setMessage(message)
                .setNeutralButton(text, onClickListener)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        return dialog;
    }


    /**
     * This is the same as createQuitDialog except that no message is set. It shows only the action
     * button and cancel.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public static AlertDialog createQuitDialogWithoutMessage(Context context, String text, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setDeleteDialogOption(2)
                .setWindowGravity(Gravity.BOTTOM)
                .setNeutralButton(text, onClickListener)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        return dialog;
    }

    /**
     * No delete-dialog option or gravity is set, so the builder keeps its own defaults for both.
     */
    public static AlertDialog createSwitchDialog(Context context, String title, String message, String text, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(text, onClickListener)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                .create();
        return dialog;
    }

    /**
     * This overload adds a message body under the title; otherwise it matches the single-title
     * notice dialog.
     */
    public static AlertDialog createNoticeDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setDeleteDialogOption(0)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(R.string.ac_userinfo_activity_login_more_error_sure, (dialog1, which) -> dialog1.dismiss()).create();
        return dialog;
    }
}
