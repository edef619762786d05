/*
 * Builds a COUIBottomSheetDialog for a NearBottomSheetDialogFragment from settings that the
 * setters store in fields before the sheet shows. onCreateDialog reads draggable and
 * showInMaxHeight when it builds the dialog. onCreateView reads height when it inflates the panel.
 * This class reads those fields only at those two points; setDraggable also passes the value to
 * the superclass. onDismiss runs the superclass's dismissal first, then the caller's listener.
 */
package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;

/**
 * A bottom sheet: the kit's sheet of panel pages ({@link NearBottomSheetDialogFragment}) in a
 * {@link COUIBottomSheetDialog}, with a fixed or maximum height, a dismiss listener and a drag
 * setting that may be given before the sheet shows.
 */
public class COUIBottomSheetDialogFragment extends NearBottomSheetDialogFragment {
    private boolean draggable = true;
    private int height;
    private boolean showInMaxHeight;
    private DialogInterface.OnDismissListener onDismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.setShowDragView(false);
        // draggable starts as true, so the sheet can be dragged unless setDraggable(false) was
        // called before the dialog was built.
        dialog.getBehavior().setDraggable(draggable);
        dialog.setShowInMaxHeight(showInMaxHeight);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View panelContainer = super.onCreateView(inflater, container, savedInstanceState);
        // A height of zero or less, the default, leaves the panel's own minimum. The height is
        // only a minimum, so taller content still makes the panel grow.
        if (height > 0) {
            panelContainer.setMinimumHeight(height);
        }
        return panelContainer;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        super.setDraggable(draggable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public COUIBottomSheetDialog getBottomSheetDialog() {
        Dialog dialog = getDialog();
        // Returns null before the dialog exists, and also when the superclass's dialog is of some
        // other type.
        return dialog instanceof COUIBottomSheetDialog ? (COUIBottomSheetDialog) dialog : null;
    }

    /** The panel's height in pixels. */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsShowInMaxHeight(boolean showInMaxHeight) {
        this.showInMaxHeight = showInMaxHeight;
    }
}
