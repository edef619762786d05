/*
 * A mutable pair of x bounds in pixels. Both default to 0 until set.
 */
package com.heytap.nearx.uikit.internal.widget.progress;

/** The touch range of one scale mark of the scale bar: from leftX to rightX, in pixels. */
public class ItemFinger {
    public float leftX;
    public float rightX;
}
