/*
 * A cubic Bézier easing from (0,0) to (1,1) with control points (0.3,0) and (0.1,1).
 */
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

/** The easing of press-feedback translations: a quick start that settles softly. */
public class TranslationInterpolator extends PathInterpolator {

    public TranslationInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
