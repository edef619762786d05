/*
 * Indicator dots for recommended posts. All drawing and paging behaviour comes from
 * HomeCycleDotView, and this subclass supplies only three resource IDs: the gap between dots, the
 * dot size and the selector drawable that tells the current dot from the others.
 */
package com.android.realme2.post.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.realme2.home.view.widget.HomeCycleDotView;
import com.lanmenix.community.R;

/**
 * 帖子推荐指示点
 *
 */
public class PostRecommendDotView extends HomeCycleDotView {

    public PostRecommendDotView(Context context) {
        super(context);
    }

    public PostRecommendDotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getDotMarginRes() {
        // The dimension resource ID is returned rather than a pixel value; the parent class
        // resolves it.
        return com.lanmenix.community.R.dimen.dp_3;
    }

    @Override
    protected int getDotSizeRes() {
        return com.lanmenix.community.R.dimen.dp_6;
    }

    @Override
    protected int getDotDrawableResource() {
        // A selector drawable, so the parent class can mark the active dot through view state.
        return R.drawable.comm_selector_post_recommend_indicator;
    }
}
