/*
 * Sets up a view's outline and shadow elevation. The elevation comes either from an animator that
 * the view's attributes name or from a fixed value wrapped in a one-state animator. Both paths
 * replace whatever StateListAnimator the view already had.
 */
package com.heytap.nearx.uikit.internal.utils;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Elevation of app bars: an outline from the bounds and a state list animator for the shadow. */
public class ElevationUtil {
    private static final long ELEVATION_DURATION = 150L;

    public static void setBoundsOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /** Loads the view's android:stateListAnimator from its attributes or style, where one is set. */
    public static void setStateListAnimatorFromAttrs(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Looks up the single attribute through the view's style chain, so a value in defStyleAttr
        // or defStyleRes also counts.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.stateListAnimator}, defStyleAttr, defStyleRes);
        try {
            if (a.hasValue(0)) {
                int id = a.getResourceId(0, 0);
                // A value that is not a resource reference gives id 0 and is skipped, so the view
                // keeps its current animator.
                if (id != 0) {
                    view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(view.getContext(), id));
                }
            }
        } finally {
            // Recycled in finally so the typed array is returned even if inflating the animator
            // throws.
            a.recycle();
        }
    }

    /** Gives the view a fixed elevation through a state list animator. */
    public static void setElevation(View view, float elevation) {
        StateListAnimator animator = new StateListAnimator();
        // The empty state set matches every drawable state, so the elevation animates to the same
        // value whatever the view's state. The target is the view's "elevation" property, set
        // through its setter.
        animator.addState(new int[0],
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(ELEVATION_DURATION));
        view.setStateListAnimator(animator);
    }
}
