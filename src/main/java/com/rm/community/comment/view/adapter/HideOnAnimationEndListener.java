/*
 * Animator listener that hides a Lottie heart view when its animation ends. It pairs with
 * CommentDialogAdapter, which shows the view, attaches this listener and plays the animation on a
 * like.
 */
package com.rm.community.comment.view.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final CommentDialogAdapter adapter;
    final LottieAnimationView view;

    HideOnAnimationEndListener(CommentDialogAdapter adapter, LottieAnimationView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
    }
}
