/*
 * Every create call builds a new FastOutSlowInInterpolator, so callers never share an instance.
 */
package app.support.view.animation.interpolator;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The curve the kit's widgets animate with: the platform's standard ease (fast out, slow in).
 */
public final class InterpolatorFactory {

    private InterpolatorFactory() {
    }

    public static Interpolator create() {
        return new FastOutSlowInInterpolator();
    }
}
