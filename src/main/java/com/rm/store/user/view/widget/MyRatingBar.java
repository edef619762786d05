/*
 * Rating bar fixed at five stars with whole-star steps. Its own change callback is narrowed to
 * user-made changes and forwarded to a single OnRatingChangeListener, while setStar and
 * getStartNum wrap setRating and getRating directly.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Five whole stars; the review screens read and set the score through getStartNum/setStar and hear
 * the user's changes through OnRatingChangeListener.
 */
public class MyRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        // Defaults to the platform rating bar style attribute, so the three-argument constructor
        // gets the usual look.
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        // A step of 1 snaps the rating to whole stars, so a touch that lands near 3.4 is stored as
        // a whole number of stars.
        setStepSize(1f);
        setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The fromUser check means a score set in code through setStar never calls the
            // listener back.
            if (fromUser && onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(rating);
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public void setStar(float starCount) {
        setRating(starCount);
    }

    public float getStartNum() {
        return getRating();
    }
}
