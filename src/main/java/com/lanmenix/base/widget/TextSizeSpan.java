/*
 * Adds no behavior beyond passing the pixel size to AbsoluteSizeSpan.
 */
package com.lanmenix.base.widget;

import android.text.style.AbsoluteSizeSpan;

/**
 * Sets the text size of a span, in pixels.
 */
public class TextSizeSpan extends AbsoluteSizeSpan {

    public TextSizeSpan(int size) {
        super(size);
    }
}
