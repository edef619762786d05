/*
 * A RecyclerView for use inside a scrolling parent. It measures itself to the full height of its
 * content, so the parent does all the scrolling.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewInScrollView extends RecyclerView {

    public RecyclerViewInScrollView(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewInScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewInScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // A MeasureSpec keeps its size in the low 30 bits. Integer.MAX_VALUE >> 2 gives 536870911,
        // which fits there, and AT_MOST with that bound lets every item be laid out whatever
        // height the parent offered.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
