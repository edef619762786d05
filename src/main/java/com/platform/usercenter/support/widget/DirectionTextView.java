/*
 * TextView whose constructors all chain to the three-argument one. When XML attributes are
 * present, that constructor hands them to DirectionViewHook.hookConstruction. Instances created in
 * code have no attributes and skip the hook.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DirectionTextView extends TextView {

    public DirectionTextView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        DirectionViewHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

}
