/*
 * Policy that ignores the context entirely and always reports standard motion, so animations play
 * at full strength.
 */
package animation.motion;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public class StandardMotionPolicy implements MotionPolicy {
    @Override
    public ReducedMotionMode getReducedMotionMode(Context context) {
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
