/*
 * Gives the account pages their own bottom sheet type, which adds nothing to NearBottomSheetDialog
 * yet.
 */
package com.platform.usercenter.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

/**
 * The bottom sheet the account pages show their panels in.
 */
public class AccountBottomSheetDialog extends NearBottomSheetDialog {

    /**
     * Passes the context and theme straight to NearBottomSheetDialog.
     */
    public AccountBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
