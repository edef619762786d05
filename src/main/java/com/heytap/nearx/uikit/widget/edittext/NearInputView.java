/*
 * A vertical LinearLayout that creates one NearEditText in its constructor and adds it at full
 * width and wrapped height. All constructors end in the three-argument one, so every instance has
 * the field from the start.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The kit's input row: one edit field, reached through {@link #getEditText()}. */
public class NearInputView extends LinearLayout {
    private final NearEditText editText;

    public NearInputView(Context context) {
        this(context, null);
    }

    public NearInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        editText = new NearEditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public NearEditText getEditText() {
        return editText;
    }
}
