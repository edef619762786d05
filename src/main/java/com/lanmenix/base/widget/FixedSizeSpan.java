package com.lanmenix.base.widget;

/**
 * The pixel text size span of {@link TextSizeSpan}, under the name some callers use.
 */
public class FixedSizeSpan extends TextSizeSpan {

    public FixedSizeSpan(int size) {
        super(size);
    }
}
