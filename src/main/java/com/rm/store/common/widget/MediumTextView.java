/*
 * Draws its text in simulated bold: each of the three constructors calls init, which turns on fake
 * bold on the view's paint so the current typeface is drawn thicker.
 */
package com.rm.store.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中等自定义字体（加粗）
 *
 */
public class MediumTextView extends AppCompatTextView {

    public MediumTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediumTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getPaint().setFakeBoldText(true);
    }
}
