/*
 * Shows an image loaded by URL and slides it between its rest position and a spot dp_40 to the
 * right at reduced opacity. The isShown flag makes animateIn and animateOut alternate, so repeated
 * calls of the same one start nothing. Both skip when the view is GONE, which setImageUrl sets for
 * an empty URL.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;

/**
 * 描述 首页活动入口按钮
 */
public class HomeActiveIconView extends AppCompatImageView {
    /**
     * True after animateIn and false after animateOut; starts false, so the first animateOut does
     * nothing.
     */
    private boolean isShown = false;
    private float hiddenAlpha = 0.6F;
    private int animationDuration = 150;
    private int startDelay = 1500;

    public HomeActiveIconView(Context context) {
        super(context);
    }

    public HomeActiveIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActiveIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the view right by dp_40 and fades it to hiddenAlpha over 150 ms, with no delay.
     */
    public void animateIn() {
        if (getVisibility() == GONE) {
            return;
        }
        if (!isShown) {
            // The start delay is reset to 0 because a ViewPropertyAnimator keeps settings across
            // animations, and animateOut sets a 1500 ms delay.
            animate().translationX(getResources().getDimensionPixelOffset(R.dimen.dp_40)).alpha(hiddenAlpha)
                .setStartDelay(0)
                .setDuration(animationDuration).start();
            isShown = true;
        }
    }

    /**
     * An empty or null URL hides the view; a non-empty URL loads the image but does not change
     * visibility.
     */
    public void setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            setVisibility(GONE);
            return;
        }
        ImageLoader2.getInstance().loadUrl(getContext(), imageUrl, this);
    }

    public void animateOut() {
        if (getVisibility() == GONE) {
            return;
        }
        if (isShown) {
            // Waits startDelay (1500 ms), then returns to zero offset and full opacity over 150
            // ms.
            animate().translationX(0).alpha(1).setStartDelay(startDelay).setDuration(animationDuration).start();
            isShown = false;
        }
    }

    /**
     * Stops any running or delayed view animation without touching isShown.
     */
    public void cancelAnimation() {
        animate().cancel();
    }
}
