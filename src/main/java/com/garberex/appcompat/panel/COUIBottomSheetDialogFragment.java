package com.garberex.appcompat.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet that shows its main panel page, with a fixed or maximum height. */
public class COUIBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private COUIPanelFragment mainPanelFragment;
    private boolean draggable = true;
    private int height;
    private boolean showInMaxHeight;
    private DialogInterface.OnDismissListener onDismissListener;
    private int containerId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireContext(), getTheme());
        dialog.G2(false);
        dialog.getBehavior().setDraggable(draggable);
        dialog.L2(showInMaxHeight);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(requireContext());
        containerId = View.generateViewId();
        panelContainer.setId(containerId);
        if (height > 0) {
            panelContainer.setMinimumHeight(height);
        }
        return panelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanelFragment != null && !mainPanelFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(containerId, mainPanelFragment).commit();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setMainPanelFragment(COUIPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        COUIBottomSheetDialog dialog = getBottomSheetDialog();
        if (dialog != null) {
            dialog.getBehavior().setDraggable(draggable);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public COUIBottomSheetDialog getBottomSheetDialog() {
        Dialog dialog = getDialog();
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
