/*
 * Builds one panel page's views and links them to the host sheet. onCreateView nests a vertical
 * page, with a hidden toolbar and then a content frame with a generated id, inside a
 * DragableLinearLayout. onViewCreated calls initView for the subclass, then posts onShow with
 * whether this is the main page. The dialog-facing setters reach the sheet through the parent
 * DialogFragment and do nothing without one.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.heytap.nearx.uikit.widget.NearToolbar;

/**
 * One page of a {@link NearBottomSheetDialogFragment}: a {@link DragableLinearLayout} with the drag
 * handle, a toolbar (hidden until a page shows it) and a content container
 * ({@link #getContentResId()}) for the page's fragment, then the button bar.
 */
public class NearPanelFragment extends Fragment {

    /** Asked whether the sheet may be dragged while this page shows. */
    public interface PanelDragListener {
        /**
         * The answer becomes the sheet's draggable flag when the listener is set.
         */
        boolean onDragWhileEditing();
    }

    private View dragView;
    private NearToolbar toolbar;
    /**
     * Set in onCreateView. Each new view gets a new id, so read it only after the view exists.
     */
    private int contentResId;
    private PanelDragListener panelDragListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DragableLinearLayout panel = new DragableLinearLayout(requireContext());
        dragView = panel.getDragView();
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        toolbar = new NearToolbar(requireContext());
        // Stays gone until a page makes it visible through getToolbar.
        toolbar.setVisibility(View.GONE);
        page.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(requireContext());
        contentResId = View.generateViewId();
        content.setId(contentResId);
        page.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page goes into the panel's content frame, under the handle and above the button bar.
        panel.setContent(page);
        return panel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Fragment parent = getParentFragment();
        // A page counts as first when it is the sheet's main page, or when it is not hosted by a
        // NearBottomSheetDialogFragment at all.
        boolean first = !(parent instanceof NearBottomSheetDialogFragment)
                || ((NearBottomSheetDialogFragment) parent).isFirstPanel(this);
        // Shown once the page's own fragment, added in initView, has its views.
        view.post(() -> onShow(first));
    }

    /** Sets up the page once its views exist; pages put their fragment in the content container. */
    public void initView(View panelView) {
    }

    /** Called each time the page is shown, with whether it is the sheet's first page. */
    public void onShow(Boolean isShowOnFirstPanel) {
    }

    public View getDragView() {
        return dragView;
    }

    public NearToolbar getToolbar() {
        return toolbar;
    }

    public int getContentResId() {
        return contentResId;
    }

    public void setOutSideViewOnTouchListener(View.OnTouchListener listener) {
        Dialog dialog = hostDialog();
        // Only a NearBottomSheetDialog has the outside-touch hook; other dialogs are left alone.
        if (dialog instanceof NearBottomSheetDialog) {
            ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener(listener);
        }
    }

    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        Dialog dialog = hostDialog();
        if (dialog != null) {
            // Replaces any key listener the dialog already had.
            dialog.setOnKeyListener(listener);
        }
    }

    public void setPanelDragListener(PanelDragListener listener) {
        panelDragListener = listener;
        Dialog dialog = hostDialog();
        // A null listener is stored but leaves the sheet's draggable flag as it was.
        if (listener != null && dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setDraggable(listener.onDragWhileEditing());
        }
    }

    public PanelDragListener getPanelDragListener() {
        return panelDragListener;
    }

    private Dialog hostDialog() {
        Fragment parent = getParentFragment();
        // Null when the parent is not a DialogFragment or its dialog does not exist yet.
        return parent instanceof DialogFragment ? ((DialogFragment) parent).getDialog() : null;
    }
}
