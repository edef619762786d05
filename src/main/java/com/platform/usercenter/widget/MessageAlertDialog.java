/*
 * Shows a one-button notice dialog whose title is a caller-supplied message. Callers set the
 * message on a Builder and then call buildAndShow, which builds and shows the dialog in one step.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;

/**
 * 提示弹窗
 *
 */
public class MessageAlertDialog {

    private static final String TAG = "MessageAlertDialog";

    public static class Builder  {

        Context context;

        String message;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The message is read here, so setMessage has to come first; it becomes the dialog title,
         * and the neutral button only dismisses the dialog.
         */
        public void buildAndShow() {
            new NearAlertDialogBuilder(context)
                    .setTitle(message)
                    .setNeutralButton(R.string.ac_userinfo_activity_login_more_error_sure, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int id) {
                                  dialog.dismiss();
                              }
                          }
                    ).create().show();
        }

        /**
         * Returns the same builder so it can be chained into buildAndShow.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }

}
