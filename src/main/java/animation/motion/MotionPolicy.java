/*
 * Abstracts the choice of reduced-motion mode for animations, taking an optional context so
 * implementations may consult device settings.
 */
package animation.motion;

import android.content.Context;

import androidx.annotation.Nullable;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionMode;

public interface MotionPolicy {

    /**
     * 获取是否减弱动效策略。
     * @param context 上下文
     * @return 减弱动效策略
     */
    ReducedMotionMode getReducedMotionMode(@Nullable Context context);

}
