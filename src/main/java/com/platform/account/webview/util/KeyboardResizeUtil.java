/*
 * Between attach and detach, watches the global layouts of the activity's content view. Each time
 * the bottom of the visible window frame moves, it sets the view's height from that frame.
 */
package com.platform.account.webview.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** Shrinks the activity's content to the visible frame while the soft keyboard is up, so inputs stay in sight. */
public class KeyboardResizeUtil {
    private final View content;
    private int lastHeight;
    /**
     * Kept in a field so that detach removes the very listener attach added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::resize;

    public KeyboardResizeUtil(Activity activity) {
        FrameLayout root = activity == null ? null : activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content. With no activity or an empty root it stays
        // null, and attach and detach then do nothing.
        content = root == null ? null : root.getChildAt(0);
    }

    public void attach() {
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void detach() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private void resize() {
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int visible = frame.bottom;
        // requestLayout causes another global layout, so an unchanged bottom returns here and
        // stops the loop. A bottom of zero or less is ignored.
        if (visible == lastHeight || visible <= 0) {
            return;
        }
        // Example: a root height of 2000 and a visible bottom of 1200 give 800 > 500, so the
        // content becomes 1200 tall. A bottom of 1900 gives 100, which restores MATCH_PARENT.
        int full = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The keyboard covers more than a quarter of the screen: fit the content above it.
        params.height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        lastHeight = visible;
    }
}
