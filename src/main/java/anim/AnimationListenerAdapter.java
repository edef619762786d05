/*
 * A callback a subclass leaves alone does nothing, so a subclass can act as the listener while
 * handling only, say, onAnimationEnd.
 */
package anim;

import android.view.animation.Animation;

/**
 * An animation listener with empty callbacks; subclasses override the ones they need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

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
