/*
 * A TextView that claims focus at all times, so that marquee ellipsizing, which TextView only
 * animates for a focused view, keeps running without real focus.
 */
package com.rm.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * <pre>
 *   desc   : 跑马灯
 * </pre>
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 始终视为已获取焦点，使跑马灯持续滚动
        return true;
    }
}
