/*
 * A RecyclerView that keeps an over-scroll flag beside its over-scroll mode and sets both
 * together.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The kit's list: a RecyclerView whose over-scroll glow the screens switch on or off. */
public class NearRecyclerView extends RecyclerView {
    /**
     * Defaults to true, but the constructors do not set the mode. The view keeps its attribute or
     * default mode until setOverScrollEnable is called.
     */
    private boolean overScrollEnable = true;

    public NearRecyclerView(Context context) {
        super(context);
    }

    public NearRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOverScrollEnable(boolean enable) {
        overScrollEnable = enable;
        // When on, the glow shows only if the content can actually scroll; when off, it never
        // shows.
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public boolean isOverScrollEnable() {
        return overScrollEnable;
    }
}
