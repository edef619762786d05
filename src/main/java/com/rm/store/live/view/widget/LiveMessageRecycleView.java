/*
 * RecyclerView for the live message list that only changes how its bottom fading edge is drawn.
 * The three constructors pass straight to RecyclerView, so the view can be built from code or from
 * XML with or without a style.
 */
package com.rm.store.live.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Barrage list of the live room. New messages stack at the bottom edge, so only the top edge fades.
 */
public class LiveMessageRecycleView extends RecyclerView {
    public LiveMessageRecycleView(@NonNull Context context) {
        super(context);
    }

    public LiveMessageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMessageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
