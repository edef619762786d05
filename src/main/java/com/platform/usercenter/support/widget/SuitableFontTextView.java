/*
 * DirectionTextView that routes text-size changes through its own SuitableFontHook. A positive
 * text level, taken from XML or given through setTextScale, rescales the paint. Level 0 keeps the
 * normal TextView sizing.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SuitableFontTextView extends DirectionTextView {
    /**
     * Each view has its own hook, so levels are not shared between views.
     */
    private SuitableFontHook mSuitableFontHook = new SuitableFontHook();

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    /**
     * Instances without XML attributes keep level 0 until setTextScale is called.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        mSuitableFontHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    /**
     * @param textScale 字号档位，0 代表原来字号
     */
    public void setTextScale(int textScale) {
        mSuitableFontHook.setTextScale(this, textScale);
    }

    @Override
    public void setTextSize(float size) {
        mSuitableFontHook.setTextSize(this, size);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setTextSize(int unit, float size) {
        mSuitableFontHook.setTextSize(this, unit, size);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run after super returns, so mSuitableFontHook exists by the time init
        // uses it.
        init(context, attrs, defStyleAttr);
    }

}
