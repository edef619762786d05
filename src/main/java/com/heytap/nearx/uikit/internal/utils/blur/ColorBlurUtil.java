/*
 * Paints a tint over an app bar. The host view calls drawBlur from its own drawing and calls
 * refresh when the content below moves. setBlurConfig swaps the tint colour and redraws. The paint
 * is the only state the drawing reads.
 */
package com.heytap.nearx.uikit.internal.utils.blur;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app bar's frosted background: over the given height of the bar it draws the config's
 * translucent tint, so the content scrolling beneath shows through dimmed.
 */
public class ColorBlurUtil {
    /**
     * A translucent white, used until a config supplies another colour.
     */
    private static final int DEFAULT_OVERLAY = 0xCCFFFFFF;

    private final View host;
    private final List<View> blurViews = new ArrayList<>();
    private final Paint paint = new Paint();
    private View blurView;

    public ColorBlurUtil(View host) {
        this.host = host;
        paint.setColor(DEFAULT_OVERLAY);
    }

    public void setBlurView(View view) {
        blurView = view;
    }

    public void addBlurView(View view) {
        // A null view or one already in the list is ignored, so each view is held at most once.
        if (view != null && !blurViews.contains(view)) {
            blurViews.add(view);
        }
    }

    public void setBlurConfig(NearBlurConfig config) {
        if (config != null) {
            paint.setColor(config.getOverlayColor());
            // Invalidates the host so the new colour shows on the next frame without waiting for a
            // scroll.
            host.invalidate();
        }
    }

    /** Draws the tint over the top regionHeight pixels, or the whole bar when that is 0. */
    public void drawBlur(Canvas canvas, int regionHeight) {
        // Any height of 0 or below falls back to the host's full height. For example, 0 on a
        // 200-pixel bar tints rows 0 to 200.
        int bottom = regionHeight > 0 ? regionHeight : host.getHeight();
        canvas.drawRect(0, 0, host.getWidth(), bottom, paint);
    }

    /** Redraws the bar so the tint follows the content beneath. */
    public void refresh() {
        host.invalidate();
    }

    /**
     * Drops the held view references; the paint and host stay, so drawBlur still works afterwards.
     */
    public void release() {
        blurViews.clear();
        blurView = null;
    }
}
