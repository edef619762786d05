/*
 * Adds helpers to a NearPanelFragment page: one hides its drag handle and others reach its root
 * and content views, which exist only while the page has a view.
 */
package com.garberex.appcompat.panel;

import android.view.View;

import com.heytap.nearx.uikit.widget.panel.DragableLinearLayout;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;

/**
 * One page of a {@link COUIBottomSheetDialogFragment}: the kit's panel page
 * ({@link NearPanelFragment}) with the getters its callers use for its frame and content view.
 */
public class COUIPanelFragment extends NearPanelFragment {

    public void hideDragView() {
        getDragView().setVisibility(View.GONE);
    }

    /** The page's frame: drag handle, toolbar and content, button bar. */
    public DragableLinearLayout getDraggableLinearLayout() {
        return (DragableLinearLayout) getView();
    }

    public View getContentView() {
        View view = getView();
        // Returns null while the page has no view; otherwise the content is looked up by the id
        // that getContentResId returns.
        return view == null ? null : view.findViewById(getContentResId());
    }
}
