/*
 * A touch listener that plays a scale-down animation while the view is pressed and a scale-back
 * animation on release. On ACTION_DOWN a ValueAnimator runs alongside the press ScaleAnimation and
 * records how far the scale has got. On ACTION_UP or ACTION_CANCEL the release animation starts
 * from that recorded value, so a short tap reverses from a partial press instead of a full one.
 */
package com.rm.base.widget.animation;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

import anim.AnimationListenerAdapter;

public class ViewPressAnimationTouchListener implements View.OnTouchListener {
    private View mView;
    private ValueAnimator mPressValueAnimator = null;
    /**
     * Last recorded scale, starting at 1.0 for an unscaled view; it is read when the release
     * animation is built.
     */
    private Float mAppIcon1AnimationValue = 1.0f;

    public ViewPressAnimationTouchListener() {
    }

    public ViewPressAnimationTouchListener(View view) {
        this.mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mView == null) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press cancels a tracker still running from the previous one, so the old
            // animator stops writing the value.
            if (mPressValueAnimator != null && mPressValueAnimator.isRunning()){
                mPressValueAnimator.cancel();
            }

            final float maxScaling = new NearPressFeedbackHelper().getGuaranteedAnimationValue(mView);
            mPressValueAnimator = new NearPressFeedbackHelper().generatePressAnimationRecord();
            // track the current scale, capped at the maximum press scale
            mPressValueAnimator.addUpdateListener(animation -> {
                mAppIcon1AnimationValue = (Float) animation.getAnimatedValue();
                if (mAppIcon1AnimationValue >= maxScaling) {
                    mAppIcon1AnimationValue = maxScaling;
                }
            });

            mView.clearAnimation();
            ScaleAnimation animationSet = new NearPressFeedbackHelper().generatePressAnimation(mView);
            animationSet.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mPressValueAnimator != null) {
                        // The tracker starts only when the scale animation actually begins, which
                        // keeps the recorded value in step with what is on screen.
                        mPressValueAnimator.start();
                    }
                }
            });

            mView.startAnimation(animationSet);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mPressValueAnimator != null && mPressValueAnimator.isRunning()) {
                mPressValueAnimator.cancel();
            }
            mView.clearAnimation();

            ScaleAnimation animationSet = new NearPressFeedbackHelper().generateResumeAnimation(mView, mAppIcon1AnimationValue);
            animationSet.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    if (mView != null) {
                        mView.clearAnimation();
                    }
                }
            });

            mView.startAnimation(animationSet);
        }
        // Returns false so the view still receives the event, for example for clicks.
        return false;
    }
}
