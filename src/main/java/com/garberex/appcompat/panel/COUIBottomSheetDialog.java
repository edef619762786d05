/*
 * Wraps NearBottomSheetDialog and adds setters that act on its draggable layout and its
 * BottomSheetBehavior; the constructors pass straight through to the kit's dialog.
 */
package com.garberex.appcompat.panel;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

/**
 * The bottom sheet under this package's name: the kit's bottom sheet ({@link NearBottomSheetDialog})
 * with this package's setters for the panel colour, the drag handle and the full-height mode.
 */
public class COUIBottomSheetDialog extends NearBottomSheetDialog {

    public COUIBottomSheetDialog(Context context) {
        super(context);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Sets the panel's background colour. */
    public void setPanelBackgroundColor(int color) {
        getDragableLinearLayout().setBackgroundColor(color);
    }

    /** Shows or hides the drag handle. */
    public void setShowDragView(boolean show) {
        // GONE removes the handle from layout, so it takes no space instead of leaving a gap.
        getDragableLinearLayout().getDragView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** With true the sheet opens fully expanded and skips the collapsed state. */
    public void setShowInMaxHeight(boolean fullHeight) {
        // Skipping the collapsed state means a downward drag hides the sheet straight from
        // expanded. Passing false only allows the collapsed state again and leaves the current
        // state as it is.
        getBehavior().setSkipCollapsed(fullHeight);
        if (fullHeight) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
