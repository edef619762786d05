/*
 * A base class with empty callbacks, so a subclass can override only the callback it needs.
 */
package com.heytap.nearx.uikit.internal.widget.slideselect;

import android.view.animation.Animation;

/** An animation listener whose callbacks do nothing; users override the ones they need. */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
