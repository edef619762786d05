/*
 * Holds the ARGB tint colour that ColorBlurUtil paints over the bar, fixed when the config is
 * built.
 */
package com.heytap.nearx.uikit.internal.utils.blur;

/** How the app bar's frosted background looks: the tint laid over the content below it. */
public class NearBlurConfig {
    private final int overlayColor;

    public NearBlurConfig(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }
}
