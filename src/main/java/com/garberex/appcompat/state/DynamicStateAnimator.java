/*
 * Drives one float between 0 and FULL_SCALE with a spring, and blends a colour between a start
 * colour and an end colour from that float. Every spring frame goes through setValue2, which
 * stores the value, recomputes the colour, calls the optional listener and invalidates the
 * attached drawable and view so they can redraw with getColor. animateWithMax adds a threshold;
 * once the value passes it, the threshold is cleared and the value is sent back toward 0.
 */
package com.garberex.appcompat.state;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.garberex.appcompat.animation.dynamicanimation.COUIDynamicAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringAnimation;
import com.garberex.appcompat.animation.dynamicanimation.COUISpringForce;

public class DynamicStateAnimator {
    /**
     * Dividing the value by this gives the blend fraction, so a value of 5000 yields 0.5, halfway
     * between startColor and endColor.
     */
    public static final float FULL_SCALE = 10000f;
    private final FloatPropertyCompat<DynamicStateAnimator> property;
    private final String name;
    private COUISpringAnimation animation;
    /**
     * Marks that no threshold is armed, since no value can exceed it in the check in setValue2.
     */
    private static final float UNSET_VALUE = Float.MAX_VALUE;
    private static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();
    private Drawable drawable;
    private int startColor;
    private int endColor;
    private int currentColor;


    private float currentValue = 0;

    private View view;


    // 当前值超过该阈值后复位阈值，并回落到 0
    private float targetValue = UNSET_VALUE;
    /**
     * Used only when the threshold is passed at or above FULL_SCALE; when that animation ends, it
     * points the spring from the current value back to 0 and detaches itself.
     */
    private final COUIDynamicAnimation.OnAnimationEndListener endListener = new COUIDynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(COUIDynamicAnimation animation, boolean canceled, float value, float velocity) {
            animateTo(0, true);
            animation.removeEndListener(endListener);
        }
    };
    private ValueListener valueListener = null;


    public DynamicStateAnimator(Drawable drawable, String name, int colorStart, int colorEnd) {
        this(drawable, null, name, colorStart, colorEnd);
    }


    public DynamicStateAnimator(View view, String name, int colorStart, int colorEnd) {
        this(null, view, name, colorStart, colorEnd);
    }

    public DynamicStateAnimator(Drawable drawable, View view, String name, int colorStart, int colorEnd) {
        this.drawable = drawable;
        this.view = view;
        this.name = name;
        // Spring frames read and write the value only through this property, so each step runs the
        // colour, listener and invalidation logic in setValue2.
        property = new FloatPropertyCompat<DynamicStateAnimator>(name) {
            @Override
            public float getValue(DynamicStateAnimator object) {
                return object.getValue2();
            }

            @Override
            public void setValue(DynamicStateAnimator object, float value) {
                object.setValue2(value);
            }
        };
        ensureAnimation();
        startColor = colorStart;
        endColor = colorEnd;
        currentColor = colorStart;
    }

    private void ensureAnimation() {
        if (animation == null) {
            animation = new COUISpringAnimation(this, property);
            animation.setSpring(new COUISpringForce());
        }
    }

    private float getValue2() {
        return currentValue;
    }

    private void setValue2(float value) {
        currentValue = value;
        currentColor = (int) COLOR_EVALUATOR.evaluate(value / FULL_SCALE, startColor, endColor);
        if (valueListener != null) {
            valueListener.onValueChanged(value);
        }
        if (drawable != null) {
            drawable.invalidateSelf();
        }
        if (view != null) {
            view.invalidate();
        }
        // The threshold is cleared first so later frames of the return trip do not fire it again.
        // Example: animateWithMax(10000, 6000) from rest; a frame at 6100 is below FULL_SCALE, so
        // the return toward 0 begins at once.
        if (currentValue > targetValue) {
            targetValue = UNSET_VALUE;
            if (currentValue >= FULL_SCALE) {
                animation.endAnimation(endListener);
            } else {
                animateTo(0f, true);
            }
        }
    }

    /**
     * With keepLast, the spring is set to run from the current value to the target. Otherwise a
     * running spring is retargeted and started, and the value then jumps straight to the target
     * through setValue2. Both paths detach the end listener and clear the threshold.
     */
    public void animateTo(float targetValue, boolean keepLast) {
        ensureAnimation();

        animation.removeEndListener(endListener);
        if (keepLast) {
            animation.setStartValue(currentValue);
            animation.setTargetValue(targetValue);
        } else {
            if (animation.isRunning()) {
                animation.setTargetValue(targetValue);
                animation.start();
            }

            setValue2(targetValue);
        }
        this.targetValue = UNSET_VALUE;
    }

    /**
     * If the spring is running above dampingTo, it is only retargeted from the current value. If
     * it is running at or below dampingTo, its target stays and only the threshold is armed. If it
     * is idle, it gets both a new target and the threshold.
     */
    public void animateWithMax(float targetValue, float dampingTo) {
        ensureAnimation();
        animation.removeEndListener(endListener);
        if (animation.isRunning()) {
            if (currentValue > dampingTo) {
                animation.setStartValue(currentValue);
                animation.setTargetValue(targetValue);
            } else {
                this.targetValue = dampingTo;
            }
        } else {
            animation.setStartValue(currentValue);
            animation.setTargetValue(targetValue);
            this.targetValue = dampingTo;
        }
    }

    public interface ValueListener {
        void onValueChanged(float value);
    }

    public int getColor() {
        return currentColor;
    }

    /**
     * The new colour is applied on the next value change, and getColor keeps the old blend until
     * then; setStartColor behaves the same way.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setStiffness(float stiffness) {
        ensureAnimation();
        animation.getSpring().setStiffness(stiffness);
    }

    public void setDamping(float damping) {
        ensureAnimation();
        animation.getSpring().setDampingRatio(damping);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }
}
