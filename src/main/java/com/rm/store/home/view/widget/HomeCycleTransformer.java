/*
 * A page transformer for a ViewPager carousel that adds a parallax slide in one mode. Each call
 * clears the page's translation, then in RIGHT_OVERLAY mode shifts a page leaving to the left at
 * half its scroll speed. Mode and interpolator can be set and read, with RIGHT_OVERLAY and a
 * linear interpolator as defaults.
 */
package com.rm.store.home.view.widget;

import android.animation.FloatEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

/**
 * desc   : 首页banner切换动画
 */
public class HomeCycleTransformer implements ViewPager.PageTransformer {

    /**
     * Only RIGHT_OVERLAY changes translation in transformPage; the other modes reach the default
     * branch and leave pages at zero offset.
     */
    public enum Mode {
        LEFT_OVERLAY(0), RIGHT_OVERLAY(1), NONE(2);

        final int value;

        Mode(int value) {
            this.value = value;
        }
    }

    private Mode mMode;
    private Interpolator mInterpolator;
    private final FloatEvaluator mEvaluator;

    public HomeCycleTransformer() {
        mEvaluator = new FloatEvaluator();
        mMode = Mode.RIGHT_OVERLAY;
        mInterpolator = new LinearInterpolator();
    }

    public void setMode(Mode mode) {
        this.mMode = mode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public Mode getMode() {
        return mMode;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clearing first means a page outside the [-1, 0) range always ends with no offset left
        // from an earlier call.
        page.setTranslationX(0);
        if (position == 0) {
            return;
        }
        int pageWidth = page.getWidth();

        switch (mMode) {
            case RIGHT_OVERLAY:
                if (position < 0 && position >= -1) {
                    // Pulls the page back right by half its scrolled distance; example: width 1080
                    // and position -0.5 give 270, position -1 gives 540.
                    page.setTranslationX(-pageWidth * position * 0.5f);
                } else {
                    page.setTranslationX(0.0f);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the view to the last child slot of its parent, where it draws on top, unless it is
     * already there.
     */
    private void bringToFrontIfNeeded(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent.indexOfChild(view) != parent.getChildCount() - 1) {
            // 除最后一个之外，要移动到VP的最后
            view.bringToFront();
        }
    }
}
