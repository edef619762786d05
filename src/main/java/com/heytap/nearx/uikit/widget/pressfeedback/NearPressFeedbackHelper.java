/*
 * Drives the shrink-and-spring-back press effect in two ways: setPressed animates a bound view's
 * own scale, while the generate methods build standalone ScaleAnimation and ValueAnimator objects
 * for callers to start themselves. Both paths size the shrink through getGuaranteedAnimationValue
 * and share the same durations and curve, so a press built one way matches one built the other. A
 * release starts from wherever the press reached: setPressed cancels and animates from the current
 * scale, and generateResumeAnimation takes the press value reached.
 */
package com.heytap.nearx.uikit.widget.pressfeedback;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * Press feedback: a pressed view shrinks a little and springs back on release. The press value is
 * how far it has shrunk (0 = normal size); a view shrinks at most by its guaranteed value, less
 * for large views so that their edges do not move too far.
 */
public class NearPressFeedbackHelper {
    /**
     * Any style value other than this one takes the button's smaller maximum in the checks below.
     */
    public static final int CARD_PRESS_FEEDBACK = 0;
    public static final int FILL_BUTTON_PRESS_FEEDBACK = 1;

    /** The shared helper for press animations that belong to no one view. */
    public static final NearPressFeedbackHelper INSTANCE = new NearPressFeedbackHelper();

    /**
     * Milliseconds; the release runs longer than the press, so the spring back is slower than the
     * shrink.
     */
    static final long PRESS_DURATION = 200L;
    static final long RELEASE_DURATION = 340L;
    private static final float CARD_MAX_PRESS = 0.08f;
    private static final float BUTTON_MAX_PRESS = 0.04f;
    /**
     * Counted per edge: getGuaranteedAnimationValue doubles it, because shrinking about the centre
     * moves the two opposite edges by half the lost size each.
     */
    private static final float MAX_EDGE_TRAVEL_DP = 12f;

    private final View view;
    private final int style;
    /**
     * Cubic Bezier with control points (0.4, 0) and (0.2, 1), shared by every animation the helper
     * makes; it starts gently and settles slowly.
     */
    private final PathInterpolator interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    public NearPressFeedbackHelper() {
        // No view, so setPressed does nothing; only the generate methods are of use, with the card
        // maximum.
        this(null, CARD_PRESS_FEEDBACK);
    }

    public NearPressFeedbackHelper(View view, int style) {
        this.view = view;
        this.style = style;
    }

    /** Shrinks the helper's view when pressed, restores it when released. */
    public void setPressed(boolean pressed) {
        // The shared INSTANCE and helpers built without a view end here.
        if (view == null) {
            return;
        }
        float target = pressed ? 1f - getGuaranteedAnimationValue(view) : 1f;
        // Cancelling first stops a running press or release; the view property animator then
        // starts from the scale reached, so a quick release shrinks no further and springs back
        // from there.
        view.animate().cancel();
        view.animate().scaleX(target).scaleY(target)
                .setDuration(pressed ? PRESS_DURATION : RELEASE_DURATION)
                .setInterpolator(interpolator).start();
    }

    /** How far the view may shrink: the style's amount, less when the view is large. */
    public float getGuaranteedAnimationValue(View target) {
        float max = style == CARD_PRESS_FEEDBACK ? CARD_MAX_PRESS : BUTTON_MAX_PRESS;
        // The larger side decides, as its edges travel furthest for a given shrink.
        int size = Math.max(target.getWidth(), target.getHeight());
        // Before layout the size is 0, so the full style maximum is used.
        if (size <= 0) {
            return max;
        }
        float travel = MAX_EDGE_TRAVEL_DP * target.getResources().getDisplayMetrics().density * 2;
        // Example at density 3: travel is 12 × 3 × 2 = 72 px; a card 1080 px wide gets min(0.08,
        // 72/1080 ≈ 0.067), each edge moving 36 px; a 300 px button gets min(0.04, 0.24) = 0.04.
        return Math.min(max, travel / size);
    }

    /** Counts the press value up from 0 while the press animation runs. */
    public ValueAnimator generatePressAnimationRecord() {
        // Counts to the style maximum without the size cap, over the press duration and curve; the
        // animated value at release can be handed to generateResumeAnimation as its press value.
        float max = style == CARD_PRESS_FEEDBACK ? CARD_MAX_PRESS : BUTTON_MAX_PRESS;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, max);
        animator.setDuration(PRESS_DURATION);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public ScaleAnimation generatePressAnimation(View target) {
        float scale = 1f - getGuaranteedAnimationValue(target);
        // Pivots are half the view's own width and height, so it shrinks towards its centre.
        ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(PRESS_DURATION);
        // Keeps the view drawn at the shrunk scale once the press animation ends, until the resume
        // animation replaces it.
        animation.setFillAfter(true);
        animation.setInterpolator(interpolator);
        return animation;
    }

    /** Springs the view back to full size from the given press value. */
    public ScaleAnimation generateResumeAnimation(View target, float pressValue) {
        // Example: a press value of 0.05 starts the view at 95% and grows it to full size.
        float scale = 1f - pressValue;
        ScaleAnimation animation = new ScaleAnimation(scale, 1f, scale, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(RELEASE_DURATION);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
