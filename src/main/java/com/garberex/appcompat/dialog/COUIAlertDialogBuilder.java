/*
 * Only renames NearAlertDialogBuilder: both constructors pass straight through, the second with a
 * theme resource, so dialogs are built exactly as by the kit's builder.
 */
package com.garberex.appcompat.dialog;

import android.content.Context;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;

/** The alert builder under this package's name: the kit's builder ({@link NearAlertDialogBuilder}). */
public class COUIAlertDialogBuilder extends NearAlertDialogBuilder {

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
