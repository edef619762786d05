package com.heytap.nearx.uikit.widget.pressfeedback;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.ScaleAnimation;

/** {@link NearPressFeedbackHelper} under the short names its shop callers use. */
public class a_2 extends NearPressFeedbackHelper {

    public a_2() {
        super();
    }

    public a_2(View view, int style) {
        super(view, style);
    }

    public void m(boolean pressed) {
        setPressed(pressed);
    }

    public float u(View view) {
        return getGuaranteedAnimationValue(view);
    }

    public ValueAnimator o() {
        return generatePressAnimationRecord();
    }

    public ScaleAnimation n(View view) {
        return generatePressAnimation(view);
    }

    public ScaleAnimation p(View view, float pressValue) {
        return generateResumeAnimation(view, pressValue);
    }
}
