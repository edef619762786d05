/*
 * Builds a focusable popup from a layout id and runs the subclass's set-up hooks from the
 * constructor in a fixed order. show turns a LayoutGravity into x and y offsets from the drop-down
 * position under the anchor's left edge. It then adds the caller's offsets before calling
 * showAsDropDown. LayoutGravity measures the content itself when the popup's width or height is
 * not a positive size.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: the content is inflated from a layout, a touch outside dismisses it,
 * and the subclasses bind their views in {@link #initView()}. It is shown next to an anchor view,
 * placed by a {@link LayoutGravity}.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context, int layoutId, int width, int height) {
        // The layout is inflated with no parent; the final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These hooks run inside the superclass constructor, before the subclass's own field
        // initializers and constructor body. They must not rely on subclass fields set there. The
        // order is data, then views, then listeners.
        initData();
        initView();
        bindListeners();
    }

    protected void initData() {
    }

    protected abstract void initView();

    protected void bindListeners() {
    }

    public View getPopupView() {
        return getContentView();
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    /** Shows the popup below the anchor, its left edge on the anchor's, moved by the offsets. */
    public void showAtView(View anchor, int xOff, int yOff) {
        show(anchor, null, xOff, yOff);
    }

    /** Shows the popup placed around the anchor by the gravity, then moved by the offsets. */
    public void show(View anchor, LayoutGravity gravity, int xOff, int yOff) {
        if (gravity == null) {
            // ALIGN_LEFT | TO_BOTTOM matches no branch in getOffset, so it gives (0, 0): the plain
            // drop-down under the anchor.
            gravity = new LayoutGravity(LayoutGravity.ALIGN_LEFT | LayoutGravity.TO_BOTTOM);
        }
        int[] offset = gravity.getOffset(anchor, this);
        showAsDropDown(anchor, offset[0] + xOff, offset[1] + yOff);
    }

    /**
     * Where the popup stands against its anchor: ALIGN_* lines an edge of the popup up with the
     * same edge of the anchor, TO_* puts the popup beside that side of the anchor, CENTER_* centres
     * it on the anchor. Offsets are relative to the drop-down position (below the anchor's left).
     */
    public static class LayoutGravity {
        /**
         * Combine one horizontal flag with one vertical flag by OR; ALIGN_LEFT and TO_BOTTOM match
         * no branch and leave that axis at 0.
         */
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORIZONTAL = 0x100;
        public static final int CENTER_VERTICAL = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        public int getLayoutGravity() {
            return layoutGravity;
        }

        public int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int winWidth = window.getWidth();
            int winHeight = window.getHeight();
            View content = window.getContentView();
            // Sizes such as WRAP_CONTENT (-2) and MATCH_PARENT (-1) are not real pixels, so the
            // content is measured unbounded instead.
            if ((winWidth <= 0 || winHeight <= 0) && content != null) {
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                if (winWidth <= 0) {
                    winWidth = content.getMeasuredWidth();
                }
                if (winHeight <= 0) {
                    winHeight = content.getMeasuredHeight();
                }
            }
            int x = 0;
            int y = 0;
            // Horizontal flags are checked in this order and the first one set wins. With an
            // anchor 100 wide and a popup 60 wide: ALIGN_RIGHT gives 40, TO_LEFT -60, TO_RIGHT 100
            // and CENTER_HORIZONTAL 20.
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchorWidth - winWidth;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -winWidth;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            } else if ((layoutGravity & CENTER_HORIZONTAL) != 0) {
                x = (anchorWidth - winWidth) / 2;
            }
            // y is measured from the anchor's bottom. With an anchor 40 high and a popup 100 high:
            // ALIGN_ABOVE gives -40 with the tops level, ALIGN_BOTTOM -100 with the bottoms level,
            // TO_ABOVE -140 with the popup just above, and CENTER_VERTICAL -70 with both centres
            // 20 below the anchor's top.
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchorHeight;
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -winHeight;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -anchorHeight - winHeight;
            } else if ((layoutGravity & CENTER_VERTICAL) != 0) {
                y = -(anchorHeight + winHeight) / 2;
            }
            return new int[]{x, y};
        }
    }
}
