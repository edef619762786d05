/*
 * Extends Material's bottom sheet so every content view is wrapped in a DragableLinearLayout
 * before the sheet gets it. All setContentView forms go through wrap, then re-apply any stored
 * outside-touch listener to the sheet's touch_outside view. While attached, the dialog listens for
 * configuration changes on its context and forwards them to updateLayoutWhileConfigChange.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The kit's bottom sheet: Material's bottom sheet whose content sits under a drag handle, with a
 * hook for touches outside the sheet.
 */
public class NearBottomSheetDialog extends BottomSheetDialog {
    private DragableLinearLayout dragableLinearLayout;
    private View.OnTouchListener outSideViewTouchListener;
    /**
     * Registered on attach and removed on detach, so the context holds it only while the dialog is
     * in a window. Low-memory calls are ignored.
     */
    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            updateLayoutWhileConfigChange(newConfig);
        }

        @Override
        public void onLowMemory() {
        }
    };

    public NearBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public NearBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflated with no parent, so the layout root's own layout params are not applied; the
        // view then takes the View path below.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrap(view));
        // Re-applied after every content change, so a listener stored before the content was set
        // still reaches touch_outside.
        applyOutSideListener();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrap(view), params);
        applyOutSideListener();
    }

    private View wrap(View content) {
        // getDragableLinearLayout creates the layout on first use, so the field returned on the
        // next line is set.
        getDragableLinearLayout().setContent(content);
        return dragableLinearLayout;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before the superclass detach, pairing the register in onAttachedToWindow.
        getContext().unregisterComponentCallbacks(configCallbacks);
        super.onDetachedFromWindow();
    }

    /** Called when the configuration (orientation, screen size) changes while the sheet shows. */
    public void updateLayoutWhileConfigChange(Configuration configuration) {
    }

    public DragableLinearLayout getDragableLinearLayout() {
        if (dragableLinearLayout == null) {
            dragableLinearLayout = new DragableLinearLayout(getContext());
        }
        return dragableLinearLayout;
    }

    public void hideDragView() {
        getDragableLinearLayout().getDragView().setVisibility(View.GONE);
    }

    /** A listener that returns true takes the touch, so a tap outside no longer closes the sheet. */
    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        outSideViewTouchListener = listener;
        applyOutSideListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void applyOutSideListener() {
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        // Does nothing until the sheet's view exists. A null listener is stored but never pushed
        // to the view.
        if (outside != null && outSideViewTouchListener != null) {
            outside.setOnTouchListener(outSideViewTouchListener);
        }
    }
}
