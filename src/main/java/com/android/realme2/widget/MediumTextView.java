/*
 * A text view that draws its text with the paint's fake-bold flag on, a synthetic heavier weight
 * applied to whatever typeface is set. Every constructor applies it through init, so instances
 * built in code and from XML both get it.
 */
package com.android.realme2.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MediumTextView extends AppCompatTextView {

    public MediumTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TextPaint textPaint = getPaint();
        textPaint.setFakeBoldText(true);
    }
}
