/*
 * Callback returning an Animation for a given transit, enter flag and next-animation id.
 */
package com.lanmenix.rule.common.other;

import android.view.animation.Animation;

public interface CommonFragmentCreateAnimationListener {
    Animation onCreateAnimation(int transit, boolean enter, int nextAnim);
}
