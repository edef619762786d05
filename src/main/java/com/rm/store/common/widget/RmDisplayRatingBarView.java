/*
 * Shows a fractional star rating with two rows of stars taken from one inflated layout. The
 * ll_normal row of unselected stars spans the full width. The ll_score row of selected stars is
 * narrowed to the score, so only its left part shows. Every constructor runs readAttributes first
 * to set the star size, gap and total width, then adjustSelfLayoutParams and initStarViews apply
 * them. initStarViews ends by calling setScore with the starStep attribute as the first rating.
 * Callers can later move the cut with setScore and swap either row's drawable.
 */
package com.rm.store.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.util.DensityUtil;
import com.rm.store.R;

/**
 * 控制显示多少分数组件
 *
 */
public class RmDisplayRatingBarView extends FrameLayout {
    private LinearLayout normalStarsLayout;
    private LinearLayout scoreStarsLayout;
    /**
     * Sizes are in pixels. starStep is not a size but the initial rating passed to setScore.
     */
    private float        starImageSize;
    private float        starPadding;
    private float        starStep;
    /**
     * Width of five stars and four gaps. It is used for this view, for the unselected row, and for
     * the selected row at a score of 5.
     */
    private float        totalStarsWidth;

    public RmDisplayRatingBarView(@NonNull Context context) {
        super(context);
        readAttributes(context, null);
        adjustSelfLayoutParams();
        initStarViews();
    }

    public RmDisplayRatingBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        adjustSelfLayoutParams();
        initStarViews();
    }

    public RmDisplayRatingBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        adjustSelfLayoutParams();
        initStarViews();
    }

    /**
     * 进行获取属性的操作
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // On this early return every size stays 0, so the view and both rows end up with width 0.
        if (context == null) {
            return;
        }
        // 基本属性默认值
        if (attrs == null) {
            // With no attributes, the sizes come from dp conversion. With attributes, the fallback
            // values 10 and 2.5 are converted from dp as well.
            starImageSize = DensityUtil.dpToPx(10f);
            starPadding = DensityUtil.dpToPx(2.5f);
            starStep = 0f;
        } else {
            // 属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
            // 星星图片大小
            starImageSize = typedArray.getDimension(
                            R.styleable.RatingBar_starImageSize, DensityUtil.dpToPx(10f));
            starPadding = typedArray.getDimension(R.styleable.RatingBar_starPadding, DensityUtil.dpToPx(2.5f));
            // Read as a plain float with default 0. Out-of-range values are clamped later by
            // setScore.
            starStep = typedArray.getFloat(R.styleable.RatingBar_starStep, 0f);
        }
        // Five stars with four gaps between them. With the defaults of 10 dp and 2.5 dp this gives
        // 10*5 + 2.5*4 = 60 dp.
        totalStarsWidth = starImageSize * 5 + starPadding * 4;
    }

    /**
     * 初始化星星视图
     */
    private void initStarViews() {
        // Inflated without a parent, so the XML root's own layout size is not applied. addView
        // below gives it this FrameLayout's default parameters.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout
                .store_view_rm_display_rating_bar, null, false);

        // Every selected star is forced to a starImageSize square with a left margin of
        // starPadding after the first. This matches the four gaps counted in totalStarsWidth, so
        // the two rows line up star for star.
        scoreStarsLayout = (rootView.findViewById(R.id.ll_score));
        for (int i = 0; i < scoreStarsLayout.getChildCount(); i++) {
            View child = scoreStarsLayout.getChildAt(i);
            ViewGroup.LayoutParams childLP = child.getLayoutParams();
            LinearLayout.LayoutParams viewLayoutParams;
            if (childLP == null) {
                viewLayoutParams = new LinearLayout.LayoutParams((int) starImageSize, (int)
                        starImageSize);
            } else {
                viewLayoutParams = (LinearLayout.LayoutParams) childLP;
                viewLayoutParams.width = (int) starImageSize;
                viewLayoutParams.height = (int) starImageSize;
            }
            if (i > 0) {
                viewLayoutParams.setMargins((int) starPadding, 0, 0, 0);
            }
            child.setLayoutParams(viewLayoutParams);
        }

        // The unselected row is fixed at the full width so that all its stars always show, while
        // the selected row is cut.
        normalStarsLayout = (rootView.findViewById(R.id.ll_normal));
        FrameLayout.LayoutParams layoutParam;
        ViewGroup.LayoutParams nsLP = normalStarsLayout.getLayoutParams();
        if (nsLP == null) {
            layoutParam = new FrameLayout.LayoutParams((int) totalStarsWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParam = (FrameLayout.LayoutParams) nsLP;
            layoutParam.width = (int) totalStarsWidth;
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        normalStarsLayout.setLayoutParams(layoutParam);
        // Same sizing as the selected row, so both rows share identical star positions.
        for (int i = 0; i < normalStarsLayout.getChildCount(); i++) {
            View child = normalStarsLayout.getChildAt(i);
            ViewGroup.LayoutParams childLP = child.getLayoutParams();
            LinearLayout.LayoutParams viewLayoutParams;
            if (childLP == null) {
                viewLayoutParams = new LinearLayout.LayoutParams((int) starImageSize,
                        (int) starImageSize);
            } else {
                viewLayoutParams = (LinearLayout.LayoutParams) childLP;
                viewLayoutParams.width = (int) starImageSize;
                viewLayoutParams.height = (int) starImageSize;
            }
            if (i > 0) {
                viewLayoutParams.setMargins((int) starPadding, 0, 0, 0);
            }
            child.setLayoutParams(viewLayoutParams);
        }
        addView(rootView);

        // Must run after scoreStarsLayout is assigned, because setScore reads and replaces its
        // layout params.
        setScore(starStep);
    }

    /**
     * 调整视图 SIZE
     */
    private void adjustSelfLayoutParams() {
        FrameLayout.LayoutParams layoutParam;
        // Inside a constructor this is normally still null, so the width becomes totalStarsWidth.
        // A parent that later assigns its own params replaces these.
        ViewGroup.LayoutParams self = getLayoutParams();
        if (self == null) {
            layoutParam = new FrameLayout.LayoutParams((int) totalStarsWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParam = (FrameLayout.LayoutParams) self;
            layoutParam.width = (int) totalStarsWidth;
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParam);
    }

    /**
     * 布局定位
     *
     * @param rating 评分
     */
    public void setScore(float rating) {
        // Clamps the rating to 0 to 5, so every later branch sees a valid value.
        if (rating < 0) {
            rating = 0;
        }
        if (rating > 5) {
            rating = 5;
        }
        int posision = 0;
        // Each band covers the whole stars and gaps before it, plus a fraction of the next star.
        // With 30 px stars and 7.5 px gaps, a rating of 2.5 gives 0.5*30 + (30+7.5-0.8)*2 = 88.4,
        // which truncates to 88 px. A rating just above 1 jumps past the first gap, because the
        // second band starts at starImageSize + starPadding.
        if (rating >= 0 && rating <= 1) {
            posision = (int) (rating * (starImageSize + 0.5));
        } else if (rating > 1 && rating <= 2) {
            // 减 0.3 恰好
            posision = (int) ((rating - 1) * (starImageSize) + (starImageSize + starPadding -
                    0.3));
        } else if (rating > 2 && rating <= 3) {
            // 减 0.8 恰好
            posision = (int) ((rating - 2) * (starImageSize) + (starImageSize +
                    starPadding - 0.8) * 2);
        } else if (rating > 3 && rating <= 4) {
            // 减 1 恰好
            posision = (int) ((rating - 3) * (starImageSize) + (starImageSize +
                    starPadding - 1) * 3);
        } else if (rating > 4 && rating < 5) {
            // 减 1.3 恰好
            posision = (int) ((rating - 4) * (starImageSize) + (starImageSize +
                    starPadding - 1.3) * 4);
        } else {
            // Only a rating of exactly 5 reaches here after clamping, and it shows the full width,
            // matching the unselected row.
            posision = (int) totalStarsWidth;
        }
        FrameLayout.LayoutParams layoutParam;
        // Only the width changes. Children wider than the row are clipped, which hides the
        // unselected part of the selected stars.
        ViewGroup.LayoutParams scoreLP = scoreStarsLayout.getLayoutParams();
        if (scoreLP == null) {
            layoutParam = new FrameLayout.LayoutParams(posision,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParam = (FrameLayout.LayoutParams) scoreLP;
            layoutParam.width = posision;
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        scoreStarsLayout.setLayoutParams(layoutParam);
    }

    /**
     * 设置选中的星标图
     *
     * @param drawableRes 显示的图片
     */
    public void setStartImage(@DrawableRes int drawableRes) {
        // Does nothing if the row is missing or empty. Only ImageView children get the new
        // drawable, and any other child is skipped.
        int starSize = 0;
        if (scoreStarsLayout != null) {
            starSize = scoreStarsLayout.getChildCount();
        }
        if (starSize == 0) {
            return;
        }
        View child;
        ImageView starView;
        for (int i = 0; i < starSize; i++) {
            child = scoreStarsLayout.getChildAt(i);
            if (child instanceof ImageView) {
                starView = (ImageView) child;
                starView.setImageResource(drawableRes);
            }
        }
    }

    /**
     * 设置未选中的星标图
     *
     * @param drawableRes 显示的图片
     */
    public void setStartNormalImage(@DrawableRes int drawableRes) {
        // Same rules as setStartImage, applied to the unselected row. Sizes are untouched, so the
        // new drawable fills the existing starImageSize squares.
        int starSize = 0;
        if (normalStarsLayout != null) {
            starSize = normalStarsLayout.getChildCount();
        }
        if (starSize == 0) {
            return;
        }
        View child;
        ImageView starView;
        for (int i = 0; i < starSize; i++) {
            child = normalStarsLayout.getChildAt(i);
            if (child instanceof ImageView) {
                starView = (ImageView) child;
                starView.setImageResource(drawableRes);
            }
        }
    }
}
