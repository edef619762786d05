/*
 * Scales a TextView's drawn text size with ChangeTextUtil.getSuitableFontSize, based on a text
 * level and the system font scale. An instance keeps one level, read from the SuitableFontView
 * textLevel attribute at construction or set later. Level 0, the default, disables scaling and
 * lets setTextSize fall through to the TextView. When scaling applies, the size is written
 * directly to the paint and the view is invalidated. The static scaleTextSize does a one-off
 * scaling with an explicit level.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.platform.usercenter.ui.R;

public class SuitableFontHook {
    /**
     * 0 means no scaling; positive values are passed as the level to getSuitableFontSize.
     */
    private int mTextScale = 0 ;

    /**
     * scales the text size for the current text level and redraws
     */
    private void scaleAndInvalidate(TextView textView, float textSize) {
        // Levels of 0 or below leave the paint untouched, so no redraw is requested.
        if (mTextScale > 0) {
            float scaledTextSize = ChangeTextUtil.getSuitableFontSize(textSize,
                    textView.getContext().getResources().getConfiguration().fontScale, mTextScale);
            textView.getPaint().setTextSize(scaledTextSize);
            textView.invalidate();
        }
    }

    /**
     * @param textLevel text level
     */
    public static void scaleTextSize(View view, int textType, int textLevel) {
        // Null or non-TextView views are ignored without error.
        if (view == null || !(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        final float fontScale = view.getResources().getConfiguration().fontScale;
        float scaledTextSize = ChangeTextUtil.getSuitableFontSize(textView.getTextSize(), fontScale, textLevel);
        textView.getPaint().setTextSize(scaledTextSize);
        textView.invalidate();
    }

    public void hookConstruction(TextView textView, Context context, AttributeSet attrs,
                                 int defStyleAttr) {

        if (attrs == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SuitableFontView, defStyleAttr, 0);
        if (a == null) {
            return;
        }
        // Defaults to 0 when the attribute is absent, which disables scaling.
        mTextScale = a.getInteger(R.styleable.SuitableFontView_textLevel, 0);
        // Each branch assigns the value it tested, so the level read from the attribute is kept as
        // is, including values outside 1 to 5.
        if (mTextScale == 1) {
            mTextScale = 1;
        } else if (mTextScale == 2) {
            mTextScale = 2;
        } else if (mTextScale == 3) {
            mTextScale = 3;
        } else if (mTextScale == 4) {
            mTextScale = 4;
        } else if (mTextScale == 5) {
            mTextScale = 5;
        }
        a.recycle();
        // Scales the size that the XML attributes already applied to the TextView.
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextScale(TextView textView, int textScale) {
        mTextScale = textScale;
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextSize(TextView textView, float textSize) {
        // With a level above 0 the sp value is converted to pixels and goes straight to the paint.
        if (mTextScale > 0) {
            // For example, 14 sp with a scaled density of 3 becomes 42 px before the level
            // scaling.
            scaleAndInvalidate(textView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    textSize, textView.getResources().getDisplayMetrics()));
        } else {
            // At level 0 the TextView handles the value as sp itself.
            textView.setTextSize(textSize);
        }
    }

    public void setTextSize(TextView textView, int unit, float textSize) {
        // Same split as the sp overload, but the caller's unit is used for the pixel conversion.
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, TypedValue.applyDimension(unit, textSize,
                    textView.getResources().getDisplayMetrics()));
        } else {
            textView.setTextSize(unit, textSize);
        }
    }

}
