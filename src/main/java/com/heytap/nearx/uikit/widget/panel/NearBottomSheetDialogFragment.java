/*
 * Hosts panel pages as child fragments inside a frame with a generated id, within a
 * NearBottomSheetDialog. The main page must be set before the view is created; onViewCreated then
 * adds it and makes it current. replacePanelFragment hides the current page and adds the new one,
 * so pages pile up hidden. backToFirstPanel removes every child except the main page and shows it
 * again, and currentPanelFragment tracks which page is on top.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet that shows panel pages: the main page first, further pages over it
 * ({@link #replacePanelFragment}) until {@link #backToFirstPanel()} returns to the main one.
 */
public class NearBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Null until setMainPanelFragment is called; without it no page is ever added.
     */
    private NearPanelFragment mainPanelFragment;
    private NearPanelFragment currentPanelFragment;
    private int containerId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearBottomSheetDialog dialog = new NearBottomSheetDialog(requireContext(), getTheme());
        // Each panel page has its own handle.
        dialog.hideDragView();
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(requireContext());
        // A fresh id for each view, so child transactions target this frame.
        containerId = View.generateViewId();
        panelContainer.setId(containerId);
        return panelContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isAdded check keeps a recreated view from adding the main page twice.
        if (mainPanelFragment != null && !mainPanelFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(containerId, mainPanelFragment).commit();
            currentPanelFragment = mainPanelFragment;
        }
    }

    public void setMainPanelFragment(NearPanelFragment fragment) {
        mainPanelFragment = fragment;
    }

    public NearPanelFragment getMainPanelFragment() {
        return mainPanelFragment;
    }

    boolean isFirstPanel(NearPanelFragment fragment) {
        return fragment == mainPanelFragment;
    }

    /** Shows the page over the current one; the current page is kept, hidden. */
    public void replacePanelFragment(NearPanelFragment fragment) {
        // Before the main page is added there is nothing to cover, so the call is dropped.
        if (currentPanelFragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .hide(currentPanelFragment)
                .add(containerId, fragment)
                .commit();
        currentPanelFragment = fragment;
    }

    /** Drops the pages shown over the main page and shows the main page again. */
    public void backToFirstPanel() {
        if (mainPanelFragment == null || currentPanelFragment == mainPanelFragment) {
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Removes the hidden middle pages too: after main, A and B, both A and B go.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != mainPanelFragment) {
                transaction.remove(fragment);
            }
        }
        transaction.show(mainPanelFragment).commit();
        currentPanelFragment = mainPanelFragment;
        // commit only schedules the transaction, so onShow(true) runs before the transaction is
        // applied.
        mainPanelFragment.onShow(true);
    }

    public boolean isDraggable() {
        Dialog dialog = getDialog();
        // False while no dialog exists, that is, before onCreateDialog or after the dialog is
        // gone.
        return dialog instanceof BottomSheetDialog && ((BottomSheetDialog) dialog).getBehavior().isDraggable();
    }

    public void setDraggable(boolean draggable) {
        Dialog dialog = getDialog();
        // Without a dialog the setting is dropped, not kept for later.
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setDraggable(draggable);
        }
    }
}
