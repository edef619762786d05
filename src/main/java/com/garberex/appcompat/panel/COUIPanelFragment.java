package com.garberex.appcompat.panel;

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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.panel.DragableLinearLayout;

/**
 * One page of a {@link COUIBottomSheetDialogFragment}: drag handle, toolbar and a content view
 * whose id ({@link #getContentResId()}) takes the page's fragment.
 */
public class COUIPanelFragment extends Fragment {
    private DragableLinearLayout draggableLinearLayout;
    private Toolbar toolbar;
    private FrameLayout contentView;
    private int contentResId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        draggableLinearLayout = new DragableLinearLayout(requireContext());
        LinearLayout page = new LinearLayout(requireContext());
        page.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(requireContext());
        page.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(requireContext());
        contentResId = View.generateViewId();
        contentView.setId(contentResId);
        page.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        draggableLinearLayout.setContent(page);
        return draggableLinearLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(contentView);
        onShow(true);
    }

    /** Sets up the page once its views exist. */
    public void initView(View contentView) {
    }

    /** Called when the page is shown; true on first show, false when shown again. */
    public void onShow(boolean isFirstShow) {
    }

    public void hideDragView() {
        draggableLinearLayout.getDragView().setVisibility(View.GONE);
    }

    /** Keys pressed while the panel's sheet shows go to the listener first. */
    public void setDialogOnKeyListener(DialogInterface.OnKeyListener listener) {
        Fragment parent = getParentFragment();
        Dialog dialog = parent instanceof DialogFragment ? ((DialogFragment) parent).getDialog() : null;
        if (dialog != null) {
            dialog.setOnKeyListener(listener);
        }
    }

    public DragableLinearLayout getDraggableLinearLayout() {
        return draggableLinearLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    public int getContentResId() {
        return contentResId;
    }
}
