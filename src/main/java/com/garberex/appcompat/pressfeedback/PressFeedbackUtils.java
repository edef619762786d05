package com.garberex.appcompat.pressfeedback;

/**
 * Helpers for {@link PressFeedbackSpec.PressTarget} translation values.
 */
public final class PressFeedbackUtils {

    /**
     * Returns the vertical translation of the given target; always {@code 0}.
     */
    public static int getTranslationY(PressFeedbackSpec.PressTarget target) {
        // The target argument is ignored and this method always returns 0.
        return 0;
    }

    /**
     * Returns the horizontal translation of the given target; always {@code 0}.
     */
    public static int getTranslationX(PressFeedbackSpec.PressTarget target) {
        // The target argument is ignored and this method always returns 0.
        return 0;
    }

    /**
     * Does nothing.
     */
    public static void setTranslation(PressFeedbackSpec.PressTarget target, float dx) {

    }
}
