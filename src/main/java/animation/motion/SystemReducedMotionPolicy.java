/*
 * Chooses reduced motion from a per-context check, falling back to standard motion whenever no
 * context is available.
 */
package animation.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;
import com.airbnb.lottie.utils.l_2;

public class SystemReducedMotionPolicy implements MotionPolicy {

    @Override
    public ReducedMotionMode getReducedMotionMode(@Nullable Context context) {
        // Reduced motion is chosen only when a context is given and l_2.f returns 0; a null
        // context yields standard motion.
        if (context != null && l_2.f(context) == 0) {
            return ReducedMotionMode.REDUCED_MOTION;
        }
        return ReducedMotionMode.STANDARD_MOTION;
    }
}
