/*
 * Displays a whole number as a row of tiles: setNumber clears the row, formats the value with
 * grouping separators and adds one boxed, bold tile per digit and one narrow, unboxed tile per
 * separator. Tiles are plain TextViews built in code from base-library dimensions and text sizes,
 * so each call rebuilds the row entirely.
 */
package com.rm.store.taskcenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;

import java.text.DecimalFormat;

public class IntegralNumberView extends LinearLayout {
    public IntegralNumberView(Context context) {
        super(context);
        initLayout();
    }

    public IntegralNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public IntegralNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }

        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);

    }

    /**
     * Digit tile: a fixed dp_24 by dp_36 box, centred, with a dp_4 gap on its right, large bold
     * text on a rounded background.
     */
    private View createDigitView(String digit) {
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_36);
        float textSize = TextSizeConfig.TEXT_SIZE_LARGE;
        TextView textView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = margin;
        textView.setLayoutParams(layoutParams);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_ff4f25));
        textView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius4_ff882c_8);
        textView.setText(digit);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Separator tile: narrower at dp_7 with a dp_2 gap, small text and no background, so
     * separators sit tight between digit groups.
     */
    private View createSeparatorView(String separator) {
        TextView textView = new TextView(getContext());
        int width = getResources().getDimensionPixelOffset(R.dimen.dp_7);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_36);
        float textSize = TextSizeConfig.TEXT_SIZE_SMALL;
        LayoutParams lp = new LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_2);
        textView.setLayoutParams(lp);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_ff4f25));
        textView.setText(separator);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * number must be a decimal integer string; Long.parseLong throws NumberFormatException on null
     * or other text, after the old tiles have already been removed.
     */
    public void setNumber(String number) {
        removeAllViews();
        long value = Long.parseLong(number);
        // The pattern groups digits in threes using the default locale's separator, hence the
        // check for both ',' and '.' below. Example: "1234567" becomes "1,234,567", nine
        // characters giving seven digit tiles and two separator tiles.
        DecimalFormat df = new DecimalFormat("####,###");
        String formattedValue = df.format(value);
        int len = formattedValue.toCharArray().length;
        // At most ten characters become tiles, which fits up to "12,345,678"; longer strings are
        // cut after the tenth character.
        if (len > 10) {
            len = 10;
        }
        for (int i = 0; i < len; i++) {
            char ch = formattedValue.charAt(i);
            if (ch != ',' && ch != '.') {
                addView(createDigitView(String.valueOf(ch)));
            } else {
                addView(createSeparatorView(String.valueOf(ch)));
            }
        }
    }
}
