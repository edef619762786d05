/*
 * Runs the property animations used when the keyboard opens or closes. startAnimator moves any
 * number of views to one value of a named float property. The two image methods fade one view and
 * switch its visibility around the fade. Every duration goes through Math.max, so a negative
 * duration behaves like 0.
 */
package com.platform.usercenter.boot.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The boot login screens' moves when the keyboard opens or closes: inputs slide by a property
 * animation, the head image fades out and back in; duration is the keyboard's (0 applies at once).
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    public static void startAnimator(String property, int duration, float value, View... views) {
        for (View view : views) {
            if (view != null) {
                // Each view gets its own animator, starting from that view's current value of the
                // property; null entries are skipped.
                ObjectAnimator.ofFloat(view, property, value).setDuration(Math.max(duration, 0)).start();
            }
        }
    }

    public static void startMainImageHideAnimator(int duration, final View image) {
        if (image == null) {
            return;
        }
        // Starts from the current alpha rather than from 1, so an image that is already part faded
        // carries on from where it is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(image, "alpha", image.getAlpha(), 0f);
        animator.setDuration(Math.max(duration, 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the image's layout space, so the views around
                // it do not shift when it hides.
                image.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    public static void startMainImageShowAnimator(int duration, View image) {
        if (image == null) {
            return;
        }
        // Made visible before the fade-in starts; otherwise an image the hide animator left
        // INVISIBLE would stay unseen while its alpha rose.
        image.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(image, "alpha", image.getAlpha(), 1f).setDuration(Math.max(duration, 0)).start();
    }
}
