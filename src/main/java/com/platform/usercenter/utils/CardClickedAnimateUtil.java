/*
 * Plays a press-and-release scale effect on a card view using static state shared by all callers,
 * so only one press is tracked at a time. actionDown cancels any running recorder, builds a new
 * ValueAnimator whose updates store the current press value, and starts it when the press scale
 * animation starts. actionUp stops that recorder and scales the view back from the last stored
 * value, so a quick release resumes from a partial press. actionDown must run before actionUp
 * because it sets the feedback helper.
 */
package com.platform.usercenter.utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.heytap.nearx.uikit.internal.widget.slideselect.SimpleAnimationListener;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

public class CardClickedAnimateUtil {
    /**
     * Last press value stored by the recorder; it starts at 1 and is not reset between presses.
     */
    private static float mAppInfoCardAnimationPressValue = 1f;
    private static ValueAnimator mPressAnimationRecorder;
    private static NearPressFeedbackHelper mNearPressFeedbackHelper;


    public static void actionDown(View targetView) {
        cancelRecorder();
        initRecorder(targetView);
        animatePress(targetView, mPressAnimationRecorder);
    }

    public static void actionUp(View targetView) {
        cancelRecorder();
        animateNormal(targetView, mAppInfoCardAnimationPressValue);
    }

    private static void cancelRecorder() {
        if (mPressAnimationRecorder != null && mPressAnimationRecorder.isRunning()) {
            mPressAnimationRecorder.cancel();
        }
    }

    private static void initRecorder(View immersiveCardView) {
        mNearPressFeedbackHelper = NearPressFeedbackHelper.INSTANCE;
        // The guaranteed value is read from the view on each press and captured by the listener
        // below as its upper bound.
        float guaranteedPressValue = mNearPressFeedbackHelper.getGuaranteedAnimationValue(immersiveCardView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPressAnimationRecorder = mNearPressFeedbackHelper.generatePressAnimationRecord();
        }
        mPressAnimationRecorder.addUpdateListener(animation -> {
            mAppInfoCardAnimationPressValue = (float) animation.getAnimatedValue();
            // the recorded press value never goes above the guaranteed value
            if (mAppInfoCardAnimationPressValue >= guaranteedPressValue) {
                mAppInfoCardAnimationPressValue = guaranteedPressValue;
            }
        });
    }

    private static void animatePress(View immersiveCardView, ValueAnimator mPressAnimationRecorder) {
        immersiveCardView.clearAnimation();
        ScaleAnimation animation = mNearPressFeedbackHelper.generatePressAnimation(immersiveCardView);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Starting the recorder from the scale animation's start callback keeps the stored
                // value in step with the visible scale.
                mPressAnimationRecorder.start();
            }
        });
        immersiveCardView.startAnimation(animation);
    }

    private static void animateNormal(View immersiveCardView, Float targetPressValue) {
        immersiveCardView.clearAnimation();
        // Below Lollipop no resume animation runs, and the view's animation is only cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScaleAnimation scaleAnimation = mNearPressFeedbackHelper.generateResumeAnimation(immersiveCardView, targetPressValue);
            immersiveCardView.startAnimation(scaleAnimation);
        }
    }
}
